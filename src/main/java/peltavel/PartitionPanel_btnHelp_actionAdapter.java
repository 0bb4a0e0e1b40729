/*
 * Passes clicks on the help button to btnHelp_actionPerformed, which shows the custom partition
 * instructions dialog.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PartitionPanel_btnHelp_actionAdapter implements ActionListener {
  PartitionPanel adaptee;

  PartitionPanel_btnHelp_actionAdapter(PartitionPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnHelp_actionPerformed(e);
  }
}
