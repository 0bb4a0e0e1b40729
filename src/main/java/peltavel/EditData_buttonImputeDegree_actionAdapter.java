/*
 * Forwards action events from the Impute Degree button to the EditData frame's
 * buttonImputeDegree_actionPerformed handler.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditData_buttonImputeDegree_actionAdapter implements ActionListener {
    private EditData adaptee;
    EditData_buttonImputeDegree_actionAdapter(EditData adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.buttonImputeDegree_actionPerformed(e);
    }
}
