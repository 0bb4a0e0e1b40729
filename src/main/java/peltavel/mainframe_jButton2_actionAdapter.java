/*
 * Hands each action event, unchanged, to MainAppFrame.jButton2_actionPerformed on the frame given
 * at construction.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 class mainframe_jButton2_actionAdapter implements ActionListener{
  MainAppFrame adaptee;
  mainframe_jButton2_actionAdapter(MainAppFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton2_actionPerformed(e);
  }
 }
