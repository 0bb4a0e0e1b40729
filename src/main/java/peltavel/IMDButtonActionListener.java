/*
 * Calls the EditData instance's imdActionPerformed method on every action event; the event object
 * is not passed on.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IMDButtonActionListener implements ActionListener{
    EditData adaptee;

    IMDButtonActionListener(EditData adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.imdActionPerformed();
    }
}
