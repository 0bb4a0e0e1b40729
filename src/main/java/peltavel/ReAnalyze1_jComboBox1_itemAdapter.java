/*
 * Forwards each ItemEvent to ReAnalyze1.jComboBox1_itemStateChanged, which reloads the text field
 * with the stored value for the selected trait.
 */
package peltavel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * <p>Title: ReAnalyze1_jComboBox1_itemAdapter</p>
 */

class ReAnalyze1_jComboBox1_itemAdapter implements ItemListener {
  ReAnalyze1 adaptee;

  ReAnalyze1_jComboBox1_itemAdapter(ReAnalyze1 adaptee) {
    this.adaptee = adaptee;
  }
  public void itemStateChanged(ItemEvent e) {
    adaptee.jComboBox1_itemStateChanged(e);
  }
}
