/*
 * Registered in OptionPanel.jbInit on the help button, it routes clicks to
 * jButton1_actionPerformed, which shows the estimation help message.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionPanel_jButton1_actionAdapter implements ActionListener
{
  OptionPanel adaptee;

  OptionPanel_jButton1_actionAdapter(OptionPanel adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton1_actionPerformed(e);
  }
}
