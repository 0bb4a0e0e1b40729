package com.borland.dbswing;

import javax.swing.JScrollPane;

/**
 * Stand-in for JBuilder's com.borland.dbswing.TableScrollPane, which no registry serves: the
 * scroll pane the data editor shows its table in.
 */
public class TableScrollPane extends JScrollPane {
}
