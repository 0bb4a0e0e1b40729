/*
 * Keeps a MainAppFrame reference, but its actionPerformed ignores every event and calls nothing on
 * it.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 class mainframe_jMenuItem10_actionAdapter implements ActionListener{
  MainAppFrame adaptee;
  mainframe_jMenuItem10_actionAdapter(MainAppFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
  }
 }
