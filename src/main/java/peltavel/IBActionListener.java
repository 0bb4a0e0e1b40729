/*
 * Calls the EditData instance's ibActionPerformed method on every action event; the event itself
 * is dropped, since that method takes no arguments.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IBActionListener implements ActionListener{
        EditData adaptee;

        IBActionListener(EditData adaptee) {
            this.adaptee = adaptee;
        }

        public void actionPerformed(ActionEvent e) {
            adaptee.ibActionPerformed();
        }
}
