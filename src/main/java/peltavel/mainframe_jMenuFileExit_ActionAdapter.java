/*
 * Hands each action event, unchanged, to MainAppFrame.jMenuFileExit_actionPerformed on the frame
 * given at construction.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 class mainframe_jMenuFileExit_ActionAdapter implements ActionListener {
  MainAppFrame adaptee;
  mainframe_jMenuFileExit_ActionAdapter(MainAppFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuFileExit_actionPerformed(e);
  }
 }
