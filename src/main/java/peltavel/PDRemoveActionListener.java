/*
 * Sends each action event to removeActionPerformed on the PrevalenceDialog it was constructed
 * with, so the dialog handles it.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PDRemoveActionListener implements ActionListener {
    PrevalenceDialog pd;


    public PDRemoveActionListener(PrevalenceDialog pd) {
        this.pd = pd;
    }


    public void actionPerformed(ActionEvent e) {
        pd.removeActionPerformed(e);
    }

}
