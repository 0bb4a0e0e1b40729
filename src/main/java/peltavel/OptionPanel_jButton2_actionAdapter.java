/*
 * Registered in OptionPanel.jbInit on the panel's OK button, it passes each click to
 * OptionPanel.jButton2_actionPerformed.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionPanel_jButton2_actionAdapter implements ActionListener
{
  private OptionPanel adaptee;
  OptionPanel_jButton2_actionAdapter(OptionPanel adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton2_actionPerformed(e);
  }
}
