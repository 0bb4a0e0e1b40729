/*
 * Forwards each action event to EditData.rbActionPerformed on the given editor; the event object
 * is dropped because that method takes no arguments.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RBActionListener implements ActionListener {
  EditData adaptee;

  RBActionListener(EditData adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.rbActionPerformed();
  }
}
