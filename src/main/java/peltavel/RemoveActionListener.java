/*
 * Forwards each ActionEvent to ExportTableRecruitmentsDialog.removeActionPerformed on the dialog
 * passed to the constructor; this class does no other work.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveActionListener implements ActionListener{
  ExportTableRecruitmentsDialog etrd;

  public RemoveActionListener(ExportTableRecruitmentsDialog etrd){
    this.etrd=etrd;
  }

  public void actionPerformed(ActionEvent e) {
    etrd.removeActionPerformed(e);

  }
}
