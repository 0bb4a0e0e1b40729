package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the prevalence OK action to the dialog itself rather than the main frame.
 */
class PDOkActionListener2 implements ActionListener {
    PrevalenceDialog etrd;


    public PDOkActionListener2(PrevalenceDialog etrd) {
        this.etrd = etrd;
    }


    public void actionPerformed(ActionEvent e) {
        etrd.okActionPerformed(e);
    }

}
