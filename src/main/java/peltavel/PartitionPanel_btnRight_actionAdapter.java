/*
 * Passes right-arrow clicks to btnRight_actionPerformed, which moves the selected available
 * attribute into the list to be analyzed.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PartitionPanel_btnRight_actionAdapter implements ActionListener {
  PartitionPanel adaptee;

  PartitionPanel_btnRight_actionAdapter(PartitionPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnRight_actionPerformed(e);
  }
}
