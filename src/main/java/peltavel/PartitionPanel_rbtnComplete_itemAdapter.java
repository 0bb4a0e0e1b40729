package peltavel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Passes item changes of rbtnComplete on to the panel.
 */
class PartitionPanel_rbtnComplete_itemAdapter implements ItemListener {
  PartitionPanel adaptee;

  PartitionPanel_rbtnComplete_itemAdapter(PartitionPanel adaptee) {
    this.adaptee = adaptee;
  }
  /**
   * Fires on deselection as well as selection, and both are passed on.
   */
  public void itemStateChanged(ItemEvent e) {
    adaptee.rbtnComplete_itemStateChanged(e);
  }
}
