/*
 * Hands each action event, unchanged, to MainAppFrame.jButton5_actionPerformed on the frame given
 * at construction.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 class mainframe_jButton5_actionAdapter implements ActionListener{
  MainAppFrame adaptee;
  mainframe_jButton5_actionAdapter(MainAppFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton5_actionPerformed(e);
  }
 }
