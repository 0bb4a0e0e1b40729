/*
 * Forwards each item event of the continuous radio button, selection and deselection alike, to the
 * panel's rbtnContinuous_itemStateChanged.
 */
package peltavel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class PartitionPanel_rbtnContinuous_itemAdapter implements ItemListener {
  PartitionPanel adaptee;

  PartitionPanel_rbtnContinuous_itemAdapter(PartitionPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void itemStateChanged(ItemEvent e) {
    adaptee.rbtnContinuous_itemStateChanged(e);
  }
}
