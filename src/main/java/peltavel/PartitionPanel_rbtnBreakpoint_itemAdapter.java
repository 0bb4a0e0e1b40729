/*
 * Forwards each item event of the Breakpoint radio button, selection and deselection alike, to the
 * panel's rbtnBreakpoint_itemStateChanged.
 */
package peltavel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class PartitionPanel_rbtnBreakpoint_itemAdapter implements ItemListener {
  PartitionPanel adaptee;

  PartitionPanel_rbtnBreakpoint_itemAdapter(PartitionPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void itemStateChanged(ItemEvent e) {
    adaptee.rbtnBreakpoint_itemStateChanged(e);
  }
}
