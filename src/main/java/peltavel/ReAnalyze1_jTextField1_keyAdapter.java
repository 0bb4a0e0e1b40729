/*
 * Forwards only keyTyped events to ReAnalyze1.jTextField1_keyTyped, which may consume the event to
 * reject a character.
 */
package peltavel;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ReAnalyze1_jTextField1_keyAdapter extends KeyAdapter {
  ReAnalyze1 adaptee;

  ReAnalyze1_jTextField1_keyAdapter(ReAnalyze1 adaptee) {
    this.adaptee = adaptee;
  }
  public void keyTyped(KeyEvent e) {
    adaptee.jTextField1_keyTyped(e);
  }
}
