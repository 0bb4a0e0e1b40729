package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the prevalence dialog's Add button to that dialog's handler.
 */
class PDAddActionListener implements ActionListener {
    PrevalenceDialog etrd;


    public PDAddActionListener(PrevalenceDialog etrd) {
        this.etrd = etrd;
    }


    public void actionPerformed(ActionEvent e) {
        etrd.addActionPerformed(e);
    }


}
