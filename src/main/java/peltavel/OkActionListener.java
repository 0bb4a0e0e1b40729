/*
 * Forwards action events to okActionPerformed on the ExportTableRecruitmentsDialog passed to the
 * constructor, so the dialog handles them itself.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkActionListener implements ActionListener {
    ExportTableRecruitmentsDialog etrd;


    public OkActionListener(ExportTableRecruitmentsDialog etrd) {
        this.etrd = etrd;
    }


    public void actionPerformed(ActionEvent e) {
        etrd.okActionPerformed(e);
    }

}
