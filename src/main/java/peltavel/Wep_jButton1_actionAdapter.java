/*
 * Forwards every action event to MainAppFrame.wedOKbutton_actionPerformed, the same handler that
 * Wed_jButton1_actionAdapter calls.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Wep_jButton1_actionAdapter implements ActionListener {
  MainAppFrame adaptee;
  Wep_jButton1_actionAdapter(MainAppFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.wedOKbutton_actionPerformed(e);
  }
}
