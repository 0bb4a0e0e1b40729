/*
 * Hands each action event, unchanged, to MainAppFrame.jMenuHelpAbout_actionPerformed on the frame
 * given at construction, opening no window itself.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 class mainframe_jMenuHelpAbout_ActionAdapter implements ActionListener {
  MainAppFrame adaptee;
  mainframe_jMenuHelpAbout_ActionAdapter(MainAppFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuHelpAbout_actionPerformed(e);
  }
 }
