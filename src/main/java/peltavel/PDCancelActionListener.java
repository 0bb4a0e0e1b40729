/*
 * Sends each action event to cancelActionPerformed on the PrevalenceDialog it was constructed
 * with, so the dialog handles it.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PDCancelActionListener implements ActionListener {
    PrevalenceDialog pd;


    public PDCancelActionListener(PrevalenceDialog pd) {
        this.pd = pd;
    }


    public void actionPerformed(ActionEvent e) {
        pd.cancelActionPerformed(e);
    }

}
