/*
 * Hands each action event, unchanged, to MainAppFrame.jMenuItem12_actionPerformed on the frame
 * given at construction.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 class mainframe_jMenuItem12_actionAdapter implements ActionListener{
  MainAppFrame adaptee;
  mainframe_jMenuItem12_actionAdapter(MainAppFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem12_actionPerformed(e);
  }
 }
