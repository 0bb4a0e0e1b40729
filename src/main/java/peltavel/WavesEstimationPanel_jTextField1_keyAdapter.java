/*
 * Passes every typed-key event from the panel's jTextField1 to
 * WavesEstimationPanel.jTextField1_keyTyped, which parses the starting group.
 */
package peltavel;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class WavesEstimationPanel_jTextField1_keyAdapter extends KeyAdapter {
  WavesEstimationPanel adaptee;
  WavesEstimationPanel_jTextField1_keyAdapter(WavesEstimationPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void keyTyped(KeyEvent e) {
    adaptee.jTextField1_keyTyped(e);
  }
}
