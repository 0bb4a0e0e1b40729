package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Left arrow: moves the selected right-list attribute back through btnLeft_actionPerformed.
 */
class PartitionPanel_btnLeft_actionAdapter implements ActionListener {
  PartitionPanel adaptee;

  PartitionPanel_btnLeft_actionAdapter(PartitionPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnLeft_actionPerformed(e);
  }
}
