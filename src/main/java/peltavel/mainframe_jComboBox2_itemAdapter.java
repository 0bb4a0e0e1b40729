/*
 * Hands each item state change, both selection and deselection, to
 * MainAppFrame.jComboBox2_itemStateChanged on the stored frame.
 */
package peltavel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

 class mainframe_jComboBox2_itemAdapter implements ItemListener{
  MainAppFrame adaptee;
  mainframe_jComboBox2_itemAdapter(MainAppFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void itemStateChanged(ItemEvent e) {
    adaptee.jComboBox2_itemStateChanged(e);
  }
 }
