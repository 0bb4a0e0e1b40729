/*
 * Passes every typed-key event from the dialog's jTextField1 to
 * WavesEstimationDialog.jTextField1_keyTyped, which parses the convergence radius.
 */
package peltavel;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class WavesEstimationDialog_jTextField1_keyAdapter extends KeyAdapter {
  WavesEstimationDialog adaptee;
  WavesEstimationDialog_jTextField1_keyAdapter(WavesEstimationDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void keyTyped(KeyEvent e) {
    adaptee.jTextField1_keyTyped(e);
  }
}
