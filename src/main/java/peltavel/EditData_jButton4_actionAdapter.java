/*
 * Forwards each action event from the button it is registered on to the EditData instance's
 * jButton4_actionPerformed method, passing the event unchanged.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditData_jButton4_actionAdapter implements ActionListener{
    EditData adaptee;

    EditData_jButton4_actionAdapter(EditData adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jButton4_actionPerformed(e);
    }
}
