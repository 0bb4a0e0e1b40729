package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the prevalence dialog's Cancel button to that dialog's handler.
 */
class PDCancelActionListener implements ActionListener {
    PrevalenceDialog etrd;


    public PDCancelActionListener(PrevalenceDialog etrd) {
        this.etrd = etrd;
    }


    public void actionPerformed(ActionEvent e) {
        etrd.cancelActionPerformed(e);
    }

}
