/*
 * Forwards key releases to PartitionPanel.txtBrkPoint_keyReleased; pressed and typed events fall
 * to the inherited KeyAdapter methods, which do nothing.
 */
package peltavel;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PartitionPanel_txtBrkPoint_keyAdapter extends KeyAdapter {
  PartitionPanel adaptee;

  PartitionPanel_txtBrkPoint_keyAdapter(PartitionPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void keyReleased(KeyEvent e) {
    adaptee.txtBrkPoint_keyReleased(e);
  }
}
