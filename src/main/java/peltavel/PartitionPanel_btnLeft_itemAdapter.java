package peltavel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Despite its name, this listens on rbtnComplete and passes its item changes on.
 */
class PartitionPanel_btnLeft_itemAdapter implements ItemListener {
  PartitionPanel adaptee;

  PartitionPanel_btnLeft_itemAdapter(PartitionPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void itemStateChanged(ItemEvent e) {
    adaptee.btnLeft_itemStateChanged(e);
  }
}
