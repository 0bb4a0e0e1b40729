package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Left arrow: moves the selected right-list attribute back through jButton2_actionPerformed.
 */
class PartitionPanel_btnLeft_actionAdapter implements ActionListener {
  PartitionPanel adaptee;

  PartitionPanel_btnLeft_actionAdapter(PartitionPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton2_actionPerformed(e);
  }
}
