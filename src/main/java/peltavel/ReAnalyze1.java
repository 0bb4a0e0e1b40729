/*
 * Non-modal dialog where the user sets, for each trait listed in the analysis options, an integer
 * to use for missing data. A combo box lists the traits in their original order, and
 * newMisdataValues holds one value per trait at the same index, so the combo's selected index ties
 * the text field to its array entry. Switching traits reloads the field from the array. Typing
 * digits stores the parsed number for the current trait, and rejected keys reset that entry to 0.
 */
package peltavel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.Array;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import rds.RdsDataFile;
import rds.RdsPartitionAnalysis;

public class ReAnalyze1 extends JDialog{
  /**
   * Analysis whose options supply the trait names; if it is null when the first constructor runs,
   * jbInit throws and the exception is printed.
   */
  public RdsPartitionAnalysis rdspaLocal;

  public RdsDataFile rdsdfLocal;
  String traits[];
  /**
   * One integer per trait, indexed like traits and the combo box; every entry starts at 0.
   */
  int newMisdataValues[];

  JPanel panel1 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JComboBox jComboBox1 = new JComboBox();
  JLabel jLabel2 = new JLabel();
  JTextField jTextField1 = new JTextField();
  JButton jButton1 = new JButton();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();


  public ReAnalyze1(Frame frame, String title, boolean modal, RdsPartitionAnalysis rdspa, RdsDataFile rdsdf) {
    super(frame, title, modal);
    rdspaLocal = rdspa;
    rdsdfLocal = rdsdf;
    try {
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Builds nothing: no fields are set and jbInit is not called, so the components stay empty and
   * are not laid out.
   */
  public ReAnalyze1() {}

  private void jbInit() throws Exception {
    traits=rdspaLocal.getOpt().dataToInclude;
    int traitslength=Array.getLength(traits);

    newMisdataValues=new int[traitslength];

    for (int ind=0; ind<traitslength; ind++) {
      // Inserting at the front while walking traits backwards leaves the combo in traits order.
      // For example, {a,b,c} inserts c, then b, then a, giving a,b,c, so combo index i names
      // traits[i].
      jComboBox1.insertItemAt(traits[traitslength-ind-1],0);
      newMisdataValues[ind]=0;
    }
    // With no traits this throws, because index 0 is out of range; the constructor catches the
    // exception and prints it.
    jComboBox1.setSelectedIndex(0);
    // The listener is attached after the initial selection, so that selection triggers no handler
    // call.
    jComboBox1.addItemListener(new ReAnalyze1_jComboBox1_itemAdapter(this));
    jTextField1.setText(Integer.toString(newMisdataValues[jComboBox1.getSelectedIndex()]));
    panel1.setLayout(gridBagLayout1);
    jLabel1.setText("Traits:");
    jLabel2.setText("New Value for Missing Data:");
    jButton1.setText("Re-Analyze!");
    // Clears the text set a few lines above, so the field opens empty while the stored value is 0.
    jTextField1.setText("");
    jTextField1.addKeyListener(new ReAnalyze1_jTextField1_keyAdapter(this));

    // Forces the dialog to be non-modal, whatever modal argument the constructor received.
    this.setModal(false);
    this.setResizable(false);

    this.getContentPane().setLayout(gridBagLayout2);
    panel1.setMaximumSize(new Dimension(412, 178));
    panel1.setPreferredSize(new Dimension(412, 178));
    panel1.add(jLabel1, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 16), 202, 9));
    panel1.add(jComboBox1, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 19, 0, 48), 222, 3));
    panel1.add(jTextField1, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 19, 4, 0), 83, 4));
    panel1.add(jLabel2, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 26, 5, 135), 113, 6));
    panel1.add(jButton1, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 71, 4, 6), 19, 7));

    this.getContentPane().add(panel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 25), 0, 0));
    this.getContentPane().setSize(panel1.getPreferredSize());
    this.setSize(panel1.getPreferredSize());

  }

  void jComboBox1_itemStateChanged(ItemEvent e) {
    // Runs for both the deselect and the select event of one change; each run reads the current
    // selected index, so the field ends up showing the new trait's stored value.
    jTextField1.setText(Integer.toString(newMisdataValues[jComboBox1.getSelectedIndex()]));
  }

  /**
   * keyTyped fires before the character enters the field, so the value is parsed from the text as
   * it will be once the key lands: "12" then '3' stores 123, and backspace or Enter keep the text.
   */
  void jTextField1_keyTyped(KeyEvent e) {

    // Anything other than a digit or a control character is rejected, including '-', so a negative
    // value cannot be typed.
    if ((Character.isDigit(e.getKeyChar())==false)&&!Character.isISOControl(e.getKeyChar())) {
      String errormess="Only integer values are allowed.\nPlease try again.";
      JOptionPane.showMessageDialog(this,errormess,"Error",JOptionPane.ERROR_MESSAGE);
      jTextField1.setText("");
      // Consuming the event keeps the rejected character out of the field, which was just cleared,
      // and the stored value is reset to 0 to match the field.
      e.consume();
      newMisdataValues[jComboBox1.getSelectedIndex()]=0;
    } else {
      String typed = TypedText.of(jTextField1, e);
      // An empty result, for example after backspacing the last digit, stores 0; a number above
      // Integer.MAX_VALUE makes parseInt throw NumberFormatException.
      if (!typed.equals("")) {
        newMisdataValues[jComboBox1.getSelectedIndex()] = Integer.parseInt(typed);
      } else {
        newMisdataValues[jComboBox1.getSelectedIndex()] = 0;
      }
    }
  }
}
