package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the prevalence dialog's Help button to that dialog's handler.
 */
class PDHelpActionListener implements ActionListener {
    PrevalenceDialog etrd;


    public PDHelpActionListener(PrevalenceDialog etrd) {
        this.etrd = etrd;
    }


    public void actionPerformed(ActionEvent e) {
        etrd.helpActionPerformed(e);
    }

}
