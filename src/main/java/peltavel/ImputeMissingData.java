/*
 * A dialog for choosing one attribute of the data file held by the RdsOptions and replacing that
 * attribute's missing data with median values. jbInit lists the data file's attribute names in a
 * combo box in their original order. imputeMissingData maps the selection to a column and asks the
 * data file to impute it, while imputeDegreeData instead fills degree data from a completed
 * partition analysis. Both imputation methods dispose the dialog on success; on failure they show
 * an error and keep it open.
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import rds.RdsOptions;
import rds.RdsPartitionAnalysis;

public class ImputeMissingData extends JDialog {
  private RdsOptions rdso;
  /**
   * Attribute names in combo-box order; imputeMissingData indexes this array with the combo
   * selection.
   */
  String[] traits;
  int[] newMisdataValues;

  JPanel panel1 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JComboBox jComboBox1 = new JComboBox();
  JLabel jLabel2 = new JLabel();
  JButton jButton1 = new JButton();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  public ImputeMissingData(Frame frame, String title, boolean modal, RdsOptions rdso) {
    super(frame, title, modal);
    this.rdso=rdso;
    try  {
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
    // Inserting at position 0 from the last name back to the first keeps the original order. For
    // a, b, c the box grows to c, then b c, then a b c, so a combo index equals the traits index.
    for(int ind=0;ind<traitslength;ind++)
      jComboBox1.insertItemAt(traits[traitslength-ind-1],0);
    // With no attributes this throws; the constructor's catch prints the trace, and the rest of
    // the layout is not built.
    jComboBox1.setSelectedIndex(0);
    panel1.setLayout(gridBagLayout1);
    jLabel1.setText("Attributes:");
    jLabel2.setText("Selected attribute will have missing data replaced with median values:");
    jButton1.setText("Commit Changes");
    // Overrides the modal flag passed to the constructor, so the dialog is shown non-modal.
    this.setModal(false);
    this.setResizable(false);
    this.getContentPane().setLayout(gridBagLayout2);
    panel1.setMaximumSize(new Dimension(412, 178));
    panel1.setPreferredSize(new Dimension(412, 178));
    panel1.add(jLabel1, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 8), 15, 9));
    panel1.add(jComboBox1, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 19, 0, 8), 15, 3));
    panel1.add(jLabel2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 26, 5, 8), 15, 6));
    panel1.add(jButton1, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 71, 4, 6), 8, 7));
    this.getContentPane().add(panel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 25), 0, 0));
    this.getContentPane().setSize(panel1.getPreferredSize());
    this.setSize(panel1.getPreferredSize());
  }

  public void imputeMissingData(){
    int cindex = -1;
    // The selection index works as a traits index only because jbInit keeps the same order.
    String selString = traits[jComboBox1.getSelectedIndex()];
    // Names are matched over all columns ignoring case; the last match wins, and with no match
    // cindex stays -1 when passed on.
    for(int i =0;i<rdso.rdsDataFile1.getColumnNames().length;i++){
      if(rdso.rdsDataFile1.getColumnNames()[i].compareToIgnoreCase(selString)==0){
        cindex = i;
      }
    }
    boolean result = rdso.rdsDataFile1.imputeMedianValue(cindex);
    // A false result is reported as non-numeric values and leaves the dialog open for another
    // choice.
    if(!result){
      JOptionPane.showMessageDialog(this, "This attribute has non-numeric values. Imputation failed.", "Imputation Failure", JOptionPane.ERROR_MESSAGE);
    }
    else{
      this.dispose();
    }
  }

  public void imputeDegreeData(RdsPartitionAnalysis rdsPa){
    // Degree imputation needs the average network sizes and group membership from a partition
    // analysis, so without one it only shows the message.
    if(rdsPa == null){
      JOptionPane.showMessageDialog(this, "Imputation failed: This imputation substitutes the \"unadjusted network size,\" which is computed during a partition analysis." +
          "Please make sure you have successfully completed a partition analysis", "Imputation Failure", JOptionPane.ERROR_MESSAGE);
      return;
    }
    double[] avgSizes = rdsPa.getAvgNetSizes();
    int[] groupMembershipArray = rdsPa.getGroupMembershipArray();
    boolean result = rdso.rdsDataFile1.imputeDegree(groupMembershipArray, avgSizes);
    // On success the dialog closes; a false result keeps it open with a generic error.
    if(!result){
      JOptionPane.showMessageDialog(this, "Imputation failed, unknown error", "Imputation Failure", JOptionPane.ERROR_MESSAGE);
    }
    else{
      this.dispose();
    }
  }
}
