package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the prevalence dialog's Remove button to that dialog's handler.
 */
class PDRemoveActionListener implements ActionListener {
    PrevalenceDialog etrd;


    public PDRemoveActionListener(PrevalenceDialog etrd) {
        this.etrd = etrd;
    }


    public void actionPerformed(ActionEvent e) {
        etrd.removeActionPerformed(e);
    }

}
