/*
 * Hands each action event, unchanged, to MainAppFrame.jMenuItem13_actionPerformed on the frame
 * given at construction.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 class mainframe_jMenuItem13_actionAdapter implements ActionListener{
  MainAppFrame adaptee;
  mainframe_jMenuItem13_actionAdapter(MainAppFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem13_actionPerformed(e);
  }
 }
