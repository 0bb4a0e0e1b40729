/*
 * Forwards every action event it receives, unchanged, to MainAppFrame.wedOKbutton_actionPerformed
 * on the frame given at construction.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Wed_jButton1_actionAdapter implements ActionListener {
  MainAppFrame adaptee;
  Wed_jButton1_actionAdapter(MainAppFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.wedOKbutton_actionPerformed(e);
  }
}
