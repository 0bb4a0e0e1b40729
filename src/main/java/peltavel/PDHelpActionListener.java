/*
 * Sends each action event to helpActionPerformed on the PrevalenceDialog it was constructed with,
 * so the dialog handles it.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PDHelpActionListener implements ActionListener {
    PrevalenceDialog pd;


    public PDHelpActionListener(PrevalenceDialog pd) {
        this.pd = pd;
    }


    public void actionPerformed(ActionEvent e) {
        pd.helpActionPerformed(e);
    }

}
