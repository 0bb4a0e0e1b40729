/*
 * Sends each action event to addActionPerformed on the PrevalenceDialog it was constructed with,
 * so the dialog handles it.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PDAddActionListener implements ActionListener {
    PrevalenceDialog pd;


    public PDAddActionListener(PrevalenceDialog pd) {
        this.pd = pd;
    }


    public void actionPerformed(ActionEvent e) {
        pd.addActionPerformed(e);
    }


}
