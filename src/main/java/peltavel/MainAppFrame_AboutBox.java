/*
 * Builds a modal, non-resizable About dialog over the given parent frame. The centre holds a
 * two-row grid with the program name and a one-line description, and the bottom holds an OK button
 * in a flow row. The button's listener is an adapter given this dialog, and
 * button1_actionPerformed disposes the dialog.
 */
package peltavel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The Help/About box: names the program and closes on OK.
 */
public class MainAppFrame_AboutBox extends JDialog {

  JPanel panel1 = new JPanel();
  JPanel insetsPanel1 = new JPanel();
  JPanel insetsPanel2 = new JPanel();
  JButton button1 = new JButton();
  JLabel label1 = new JLabel();
  JLabel label2 = new JLabel();
  BorderLayout borderLayout1 = new BorderLayout();
  FlowLayout flowLayout1 = new FlowLayout();
  GridLayout gridLayout1 = new GridLayout();

  /**
   * Any exception from jbInit is printed and swallowed, so pack still runs and the constructor
   * returns the dialog even if it was only partly built.
   */
  public MainAppFrame_AboutBox(Frame parent) {
    super(parent);
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    // Sizes the dialog to its components' preferred sizes, and setResizable(false) keeps it at
    // that size.
    pack();
  }

  private void jbInit() throws Exception {
    this.setTitle("About");
    setResizable(false);
    // Being modal, showing the dialog blocks the caller until the dialog is disposed.
    setModal(true);
    panel1.setLayout(borderLayout1);
    insetsPanel1.setLayout(flowLayout1);
    insetsPanel2.setLayout(gridLayout1);
    // Leaves a 10-pixel margin on every side of the two labels.
    insetsPanel2.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    gridLayout1.setRows(2);
    gridLayout1.setColumns(1);
    label1.setText("RDS");
    label2.setText("Analysis of respondent-driven sampling data: population estimates, "
        + "bootstrap intervals, charts and exports.");
    button1.setText("OK");
    button1.addActionListener(new mainframe_AboutBox_button1_actionAdapter(this));
    insetsPanel2.add(label1, null);
    insetsPanel2.add(label2, null);
    insetsPanel1.add(button1, null);
    panel1.add(insetsPanel1, BorderLayout.SOUTH);
    panel1.add(insetsPanel2, BorderLayout.CENTER);
    this.getContentPane().add(panel1, null);
  }

  /**
   * Disposing closes the dialog, which releases a caller blocked on showing it.
   */
  void button1_actionPerformed(ActionEvent e) {
    dispose();
  }
}
