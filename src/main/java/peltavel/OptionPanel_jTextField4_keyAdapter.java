/*
 * Attached in OptionPanel.jbInit to the bootstrap re-sample field, it relays key-typed events only
 * to OptionPanel.jTextField4_keyTyped.
 */
package peltavel;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class OptionPanel_jTextField4_keyAdapter extends KeyAdapter
{
  OptionPanel adaptee;
  OptionPanel_jTextField4_keyAdapter(OptionPanel adaptee)
  {
    this.adaptee = adaptee;
  }
  public void keyTyped(KeyEvent e)
  {
    adaptee.jTextField4_keyTyped(e);
  }
}
