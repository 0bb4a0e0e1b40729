/*
 * Passes each ActionEvent to MainAppFrame.reAnalyze1_OKButton_Action on the frame given at
 * construction, so the frame, not the ReAnalyze1 dialog, handles the action.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <p>Title: ReAnalyze1_OKButton_actionAdapter</p>
 */

class ReAnalyze1_OKButton_actionAdapter implements ActionListener {
  MainAppFrame adaptee;

  ReAnalyze1_OKButton_actionAdapter(MainAppFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.reAnalyze1_OKButton_Action(e);
  }
}
