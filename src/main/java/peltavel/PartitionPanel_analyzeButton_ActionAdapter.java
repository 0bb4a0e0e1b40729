/*
 * Forwards every action event it receives to the frame's
 * PartitionPanel_analyzeButton_actionPerformed handler on the MainAppFrame passed in.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PartitionPanel_analyzeButton_ActionAdapter implements ActionListener {
  MainAppFrame adaptee;

  PartitionPanel_analyzeButton_ActionAdapter(MainAppFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.PartitionPanel_analyzeButton_actionPerformed(e);
  }
}
