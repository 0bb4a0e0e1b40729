/*
 * Sends each action event to okActionPerformed on the PrevalenceDialog it was constructed with, so
 * the dialog handles it.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PDOkActionListener2 implements ActionListener {
    PrevalenceDialog pd;


    public PDOkActionListener2(PrevalenceDialog pd) {
        this.pd = pd;
    }


    public void actionPerformed(ActionEvent e) {
        pd.okActionPerformed(e);
    }

}
