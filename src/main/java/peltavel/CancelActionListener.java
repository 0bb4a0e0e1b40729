package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards to ExportTableRecruitmentsDialog.cancelActionPerformed, passing the event through.
 */
class CancelActionListener implements ActionListener{
  ExportTableRecruitmentsDialog etrd;
  public CancelActionListener(ExportTableRecruitmentsDialog etrd){
    this.etrd=etrd;
  }
  public void actionPerformed(ActionEvent e) {
    etrd.cancelActionPerformed(e);
  }
}
