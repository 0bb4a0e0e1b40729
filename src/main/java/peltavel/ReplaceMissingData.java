/*
 * Non-modal dialog for choosing one attribute of the options' data file and a replacement for its
 * missing-data entries. The combo box lists attribute names in their original order, so its
 * selected index indexes traits directly. replaceMissingData reads the current selection and the
 * text field, maps the chosen name to a column index, and has the data file replace the
 * missing-data string in that column with the typed text. It then closes the dialog.
 */
package peltavel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.reflect.Array;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import rds.RdsOptions;

public class ReplaceMissingData extends JDialog{

  /**
   * Holds the data file that supplies attribute names, column names and the missing-data string;
   * it must be non-null when jbInit runs.
   */
  private RdsOptions rdso;

  String traits[];
  int newMisdataValues[];

  JPanel panel1 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JComboBox jComboBox1 = new JComboBox();
  JLabel jLabel2 = new JLabel();
  JTextField jTextField1 = new JTextField();
  JButton jButton1 = new JButton();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();


  public ReplaceMissingData(Frame frame, String title, boolean modal, RdsOptions rdso) {
    super(frame, title, modal);
    this.rdso=rdso;
    try {
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    traits=rdso.rdsDataFile1.getAttributeNames();
    int traitslength=Array.getLength(traits);

    // Walking backwards with front insertion keeps traits order: {a,b} inserts b, then a, giving
    // a,b. With no traits, the next line throws, and the constructor catches the exception and
    // prints it.
    for (int ind=0; ind<traitslength; ind++) jComboBox1.insertItemAt(traits[traitslength-ind-1],0);
    jComboBox1.setSelectedIndex(0);

    panel1.setLayout(gridBagLayout1);
    jLabel1.setText("Attributes:");
    jLabel2.setText("New Value for Missing Data:");
    jButton1.setText("Commit Changes");
    jTextField1.setText("");

    // Always non-modal, whatever modal value the constructor received.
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

  public void replaceMissingData() {
    int cindex=-1;
    // The combo index equals the traits index because of the insertion order in jbInit.
    String selString = traits[jComboBox1.getSelectedIndex()];

    // Compares the attribute name to each column name, ignoring case; the loop does not stop
    // early, so the last matching column wins, and with no match cindex stays -1.
    for (int i=0; i<rdso.rdsDataFile1.getColumnNames().length; i++) {
      if (rdso.rdsDataFile1.getColumnNames()[i].compareToIgnoreCase(selString)==0) cindex = i;
    }
    // The field text is passed unchecked as the replacement, with the file's missing-data string
    // as the value to replace.
    rdso.rdsDataFile1.replaceValue(cindex, rdso.rdsDataFile1.getMissingDataString(), jTextField1.getText());
    // The dialog closes after one replacement.
    this.dispose();
  }

}
