/*
 * Passes each action event from the component it is registered on to jMenuItem15_actionPerformed
 * on the MainAppFrame given at construction.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainAppFrame_jMenuItem15_actionAdapter implements ActionListener
{
  private MainAppFrame adaptee;
  MainAppFrame_jMenuItem15_actionAdapter(MainAppFrame adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jMenuItem15_actionPerformed(e);
  }
}
