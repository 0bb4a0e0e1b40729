/*
 * Passes every typed-key event from the dialog's jTextField2 to
 * WavesEstimationDialog.jTextField2_keyTyped, which parses the starting group.
 */
package peltavel;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class WavesEstimationDialog_jTextField2_keyAdapter extends KeyAdapter {
  WavesEstimationDialog adaptee;
  WavesEstimationDialog_jTextField2_keyAdapter(WavesEstimationDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void keyTyped(KeyEvent e) {
    adaptee.jTextField2_keyTyped(e);
  }
}
