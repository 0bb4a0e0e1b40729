/*
 * Relays action events to the export dialog's helpActionPerformed handler;
 * ExportTableRecruitmentsDialog registers it on its Help button when building its components.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpActionListener implements ActionListener{
    ExportTableRecruitmentsDialog etrd;

    public HelpActionListener(ExportTableRecruitmentsDialog etrd)
    {
        this.etrd = etrd;
    }

    public void actionPerformed(ActionEvent e)
    {
        etrd.helpActionPerformed(e);
    }
}
