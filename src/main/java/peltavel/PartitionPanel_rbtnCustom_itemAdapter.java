/*
 * Forwards each ItemEvent it receives to PartitionPanel.rbtnCustom_itemStateChanged on the panel
 * given at construction, with the event unchanged.
 */
package peltavel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class PartitionPanel_rbtnCustom_itemAdapter implements ItemListener {
  PartitionPanel adaptee;

  PartitionPanel_rbtnCustom_itemAdapter(PartitionPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void itemStateChanged(ItemEvent e) {
    adaptee.rbtnCustom_itemStateChanged(e);
  }
}
