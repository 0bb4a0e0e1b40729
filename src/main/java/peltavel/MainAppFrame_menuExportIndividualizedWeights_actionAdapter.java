package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the "export individualized weights" menu action to the main frame.
 */
class MainAppFrame_menuExportIndividualizedWeights_actionAdapter implements ActionListener
{
  private MainAppFrame adaptee;
  MainAppFrame_menuExportIndividualizedWeights_actionAdapter(MainAppFrame adaptee)
  {
    this.adaptee = adaptee;
  }
  /**
   * Runs on the event dispatch thread; the frame method does the export work and any dialogs.
   */
  public void actionPerformed(ActionEvent e)
  {
    adaptee.menuExportIndividualizedWeights_actionPerformed(e);
  }
}
