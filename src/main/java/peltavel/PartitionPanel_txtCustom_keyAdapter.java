/*
 * Forwards keyTyped events to PartitionPanel.txtCustom_keyTyped; pressed and released events fall
 * to the inherited KeyAdapter methods, which do nothing.
 */
package peltavel;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PartitionPanel_txtCustom_keyAdapter extends KeyAdapter {
  PartitionPanel adaptee;

  PartitionPanel_txtCustom_keyAdapter(PartitionPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void keyTyped(KeyEvent e) {
    adaptee.txtCustom_keyTyped(e);
  }
}
