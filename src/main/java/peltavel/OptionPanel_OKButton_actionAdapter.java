/*
 * Hands each action event to optionPanel_OKButton_Action on the MainAppFrame given at
 * construction, not to an OptionPanel.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionPanel_OKButton_actionAdapter implements ActionListener
{
  MainAppFrame adaptee;
  OptionPanel_OKButton_actionAdapter(MainAppFrame adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.optionPanel_OKButton_Action(e);
  }
}
