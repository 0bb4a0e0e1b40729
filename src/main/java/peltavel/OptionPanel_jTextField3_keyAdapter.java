/*
 * Attached in OptionPanel.jbInit to the alpha field, it relays key-typed events to
 * jTextField3_keyTyped, which parses the text into alpha.
 */
package peltavel;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class OptionPanel_jTextField3_keyAdapter extends KeyAdapter
{
  OptionPanel adaptee;
  OptionPanel_jTextField3_keyAdapter(OptionPanel adaptee)
  {
    this.adaptee = adaptee;
  }
  public void keyTyped(KeyEvent e)
  {
    adaptee.jTextField3_keyTyped(e);
  }
}
