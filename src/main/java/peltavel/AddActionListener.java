package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards to ExportTableRecruitmentsDialog.addActionPerformed, passing the event through.
 */
class AddActionListener implements ActionListener{
  ExportTableRecruitmentsDialog etrd;
  public AddActionListener(ExportTableRecruitmentsDialog etrd){
    this.etrd=etrd;
  }
  public void actionPerformed(ActionEvent e) {
    etrd.addActionPerformed(e);
  }
}
