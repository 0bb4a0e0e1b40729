package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Stand-in for JBuilder's com.borland.jbcl.layout.VerticalFlowLayout, which no registry serves:
 * the visible components one under another at their preferred size, hgap from the left edge and
 * vgap apart.
 */
public class VerticalFlowLayout implements LayoutManager {
    private int hgap = 5;
    private int vgap = 5;

    public void setHgap(int hgap) {
        this.hgap = hgap;
    }

    public void setVgap(int vgap) {
        this.vgap = vgap;
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        Insets insets = parent.getInsets();
        int w = 0;
        int h = vgap;
        for (Component comp : parent.getComponents()) {
            if (comp.isVisible()) {
                Dimension pref = comp.getPreferredSize();
                w = Math.max(w, pref.width);
                h += pref.height + vgap;
            }
        }
        return new Dimension(w + 2 * hgap + insets.left + insets.right, h + insets.top + insets.bottom);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
        Insets insets = parent.getInsets();
        int y = insets.top + vgap;
        for (Component comp : parent.getComponents()) {
            if (comp.isVisible()) {
                Dimension pref = comp.getPreferredSize();
                comp.setBounds(insets.left + hgap, y, pref.width, pref.height);
                y += pref.height + vgap;
            }
        }
    }
}
