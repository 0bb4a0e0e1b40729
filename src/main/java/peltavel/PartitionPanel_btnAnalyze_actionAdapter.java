/*
 * Routes clicks on the panel's Analyze! button, where jbInit registers it, to the panel's
 * btnAnalyze_actionPerformed method.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PartitionPanel_btnAnalyze_actionAdapter implements ActionListener {
  PartitionPanel adaptee;

  PartitionPanel_btnAnalyze_actionAdapter(PartitionPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnAnalyze_actionPerformed(e);
  }
}
