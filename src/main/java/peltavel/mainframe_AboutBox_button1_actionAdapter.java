/*
 * Holds a MainAppFrame_AboutBox and passes each action event, unchanged, to its
 * button1_actionPerformed method.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 class mainframe_AboutBox_button1_actionAdapter implements ActionListener{
  MainAppFrame_AboutBox adaptee;
  mainframe_AboutBox_button1_actionAdapter(MainAppFrame_AboutBox adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.button1_actionPerformed(e);
  }
 }
