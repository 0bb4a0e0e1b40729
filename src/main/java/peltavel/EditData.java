/*
 * Shows the RDS data held in rdso.rdsDataFile1 as an editable table, with buttons to save it as an
 * .rds file, replace or impute missing values, impute degrees and, when a partition analysis is
 * given, add a sample-weight column. The constructor stores rdso and rdspa, then jbInit lays out
 * the panels and calls openFile to fill the table and labels. The replace and impute handlers let
 * a dialog change the data file and then call openFile again, so the table is rebuilt from the
 * changed data. Saving reads cell values back out of the current jTable1.
 */
package peltavel;

import com.borland.dbswing.TableScrollPane;
import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;

import rds.RdsOptions;
import rds.RdsPartitionAnalysis;

public class EditData extends JFrame {
    RdsOptions rdso;
    ReplaceMissingData rmd;
    ImputeMissingData imd;
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JFileChooser jFileChooser1 = new JFileChooser();
  JTable jTable1 = new JTable();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JButton jButton4 = new JButton();
  JButton replaceButton = new JButton();
  JButton imputeButton = new JButton();
  TableScrollPane tableScrollPane1 = new TableScrollPane();
  JFileChooser jfc;
  JButton addWeightsButton = new JButton();
   RdsPartitionAnalysis rdspa;
  JButton buttonImputeDegree = new JButton();

  /**
   * rdspa is kept for the weight and degree-imputation actions; exceptions from jbInit are only
   * printed, which leaves the frame partly built.
   */
  public EditData(RdsOptions rdso, RdsPartitionAnalysis rdspa /* may be null */ ) {
      this.rdso = rdso;
      this.rdspa = rdspa;
      try {
      jbInit();
      }
      catch(Exception e) {
          e.printStackTrace();
      }
  }
  //Component initialization
    private void jbInit() throws Exception  {
        setLocale(Locale.getDefault());
        setJMenuBar(null);
        setState(Frame.NORMAL);
        setTitle("RDS");

    this.getContentPane().setLayout(borderLayout1);
    jPanel1.setLayout(borderLayout3);
        jPanel3.setLayout(verticalFlowLayout1);
        jPanel3.setDebugGraphicsOptions(0);
        verticalFlowLayout1.setHgap(10);
        verticalFlowLayout1.setVgap(20);
        jLabel1.setText("Sample Size");
        jLabel3.setText("Number of Coupons per Recruit");
        jButton4.setActionCommand("jButton4");
        jButton4.setText("Save RDS Data File");
        replaceButton.setActionCommand("replaceButton");
        replaceButton.setText("Replace Missing Data");
        imputeButton.setText("Impute Median Values");
        imputeButton.setActionCommand("imputeButton");
        jLabel2.setText("Value For Missing Data");
      addWeightsButton.setText("Add Field Sample Weights");
    buttonImputeDegree.setText("Impute Degree");
    buttonImputeDegree.addActionListener(new EditData_buttonImputeDegree_actionAdapter(this));
    this.getContentPane().add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jPanel3, BorderLayout.WEST);
    jPanel3.add(jButton4, null);
    jPanel3.add(replaceButton, null);
    jPanel3.add(imputeButton, null);
    jPanel3.add(buttonImputeDegree);
    // The weights button is only added when rdspa is present, because its handler needs the group
    // membership array and population weights.
    if(rdspa != null)
    jPanel3.add(addWeightsButton);
    jPanel3.add(jLabel1, null);
    jPanel3.add(jLabel3, null);
    jPanel3.add(jLabel2, null);
    jPanel1.add(tableScrollPane1, BorderLayout.CENTER);
    this.getContentPane().add(jPanel2, BorderLayout.NORTH);

    // openFile reads rdso.rdsDataFile1, so rdso must already be set before jbInit runs.
    openFile();

        jfc = new JFileChooser();

        jButton4.addActionListener(new EditData_jButton4_actionAdapter(this));

        replaceButton.addActionListener(new RBActionListener(this));

        imputeButton.addActionListener(new IBActionListener(this));
        addWeightsButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                addWeightsButton_Clicked();
            }
        });
  }

    /**
     * Builds a copy of the main data with one extra column: row i gets sw[gma[i]], so with gma[3]
     * = 1 and sw[1] = 2.5, row 3 shows "2.5". Rows whose group is -1 keep a null cell.
     */
    private void addWeightsButton_Clicked(){
        if(rdspa == null)
            System.out.println("Error with null rdspa");
        else
        {
            int[] gma = rdspa.getGroupMembershipArray();
            double[] sw = rdspa.getPopulationWeights();
            String[][] mainData = rdso.rdsDataFile1.getMainRdsDataStringForm();
            // The column count comes from the first row, and every row is assumed to be that wide.
            int cols = mainData[0].length;
            int rows = mainData.length;
            String[][] dataWithWeights = new String[rows][cols+1];
            for(int i=0;i<rows;i++)
                for(int j=0;j<cols;j++)
                    dataWithWeights[i][j] = mainData[i][j];
            for(int i=0;i<rows;i++)
                if(gma[i] != -1)
                	dataWithWeights[i][cols] = Double.toString(sw[gma[i]]);
            String[] columnNamesWithWeights = new String[cols+1];
            String columnNames[] = rdso.rdsDataFile1.getColumnNames();
            for(int i=0;i<cols;i++)
            	columnNamesWithWeights[i] = columnNames[i];
            columnNamesWithWeights[cols] = "Sample Weights";
            // Replacing jTable1 also changes what a later save reads, because the save handler
            // reads its cells from jTable1.
            jTable1 = new JTable(dataWithWeights,columnNamesWithWeights);
            jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            jTable1.createDefaultColumnsFromModel();
            tableScrollPane1.getViewport().add(jTable1,null);
            tableScrollPane1.setHorizontalScrollBarPolicy(tableScrollPane1.HORIZONTAL_SCROLLBAR_ALWAYS);
        }
    }

    /**
     * Builds a new table from the current string form of the data each time it is called, so edits
     * made through the dialogs become visible. The three labels show sample size, missing-data
     * value and coupons per recruit.
     */
    void openFile() {
        String[][] mainRdsDataStringForm = rdso.rdsDataFile1.getMainRdsDataStringForm();
        String[] columnNames = rdso.rdsDataFile1.getColumnNames();
        jTable1 = new JTable(mainRdsDataStringForm, columnNames);
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableScrollPane1.getViewport().add(jTable1,null);
        String tmpSampleSizeString = Integer.toString(rdso.rdsDataFile1.getSampleSize());
        String tmpMissingDataString = Integer.toString(rdso.rdsDataFile1.getMissingData());
        String tmpNumberOfCoupons = Integer.toString(rdso.rdsDataFile1.getNumberOfCoupons());
        String label1Text = "Sample Size :\n" + tmpSampleSizeString;
        String label2Text = "Value for Missing Data :\n" + tmpMissingDataString;
        String label3Text = "Number of Coupons per Recruit :\n" + tmpNumberOfCoupons;
        jLabel1.setText(label1Text);
        jLabel2.setText(label2Text);
        jLabel3.setText(label3Text);
        jTable1.getColumnModel().setColumnSelectionAllowed(false);
        jTable1.setColumnSelectionAllowed(false);
    }

  //Construct the frame
  public EditData() {
      try {
      jbInit();
      }
      catch(Exception e) {
          e.printStackTrace();
      }
  }

  /**
   * Writes a header line "RDS", then sample size, coupons and missing-data value, followed by the
   * attribute names, all tab separated. Then one line per sample, with every cell followed by a
   * tab.
   */
  void jButton4_actionPerformed(ActionEvent e) {
      int returnval;
      returnval = jfc.showSaveDialog(super.getContentPane());
      if (returnval == jfc.APPROVE_OPTION) {
          // save data to file
          FileWriter out = null;
          try {
              String filename = jfc.getSelectedFile().getPath();
              // Adds the extension only when the path does not already end in ".rds": "data"
              // becomes "data.rds", and "x.rds" is unchanged.
              Pattern p = Pattern.compile("\\.rds$");
              Matcher m = p.matcher(filename);
              if (!m.find()) {
                  filename += ".rds";
              }
              File file = new File(filename);
              // write new file, delete old if one exists
              if  (file.exists()) {
                  file.delete();
                  file.createNewFile();
              }
              out = new FileWriter(file,true);
              String output = new String();
              output += "RDS\n";
              output += Integer.toString(rdso.rdsDataFile1.getSampleSize()) + "\t" + Integer.toString(rdso.rdsDataFile1.getNumberOfCoupons()) + "\t" + Integer.toString(rdso.rdsDataFile1.getMissingData());
              int np = Array.getLength(rdso.rdsDataFile1.getAttributeNames());
              for (int ind = 0; ind < np; ind++) {
                  output += "\t" + rdso.rdsDataFile1.getAttributeNames()[ind];
              }
              output += "\n";

              out.write(output);
              output = new String();
              // Rebuilding the columns from the model puts the view columns back in model order,
              // so getValueAt writes fields in file order even if the user dragged columns around.
              jTable1.createDefaultColumnsFromModel();
              // The number of columns written comes from the first row of the numeric main data,
              // and the number of rows from the sample size.
              int width = Array.getLength(rdso.rdsDataFile1.getMainRdsData()[0]);
              for (int ind = 0; ind < rdso.rdsDataFile1.getSampleSize(); ind++) {
                  for (int col = 0; col < width; col++) {
                      output += jTable1.getValueAt(ind,col) + "\t";
                  }
                  output += "\n";
                  out.write(output);
                  output = new String();
              }
              out.close();
          } catch (IOException ex) {
              // On a write error the user is told, and the writer is closed if it was opened.
              JOptionPane.showMessageDialog(this, "Error writing file", "ERROR",
                    JOptionPane.ERROR_MESSAGE);
              try { if (out != null) out.close(); } catch (IOException ex2) { }

          }
      }
  }
  /**
   * Each click creates a new dialog and replaces any earlier rmd, which rmdActionPerformed later
   * uses.
   */
  void rbActionPerformed() {
      rmd = new ReplaceMissingData(this, "Replace Missing Data", true, rdso);
      rmd.show();
      rmd.pack();
      rmd.jButton1.addActionListener(new RMDButtonActionListener(this));
  }
  /**
   * Same pattern as the replace dialog: a new imd replaces any earlier one and is used later by
   * imdActionPerformed.
   */
  void ibActionPerformed() {
      imd = new ImputeMissingData(this, "Impute Missing Data", true, rdso);
      imd.show();
      imd.pack();
      imd.jButton1.addActionListener(new IMDButtonActionListener(this));
  }
  /**
   * Applies the replacement through the dialog, then rebuilds the table so it shows the new
   * values.
   */
  void rmdActionPerformed() {
      rmd.replaceMissingData();
      openFile();
  }
  /**
   * Applies median imputation through the dialog, then rebuilds the table so it shows the imputed
   * values.
   */
  void imdActionPerformed() {
      imd.imputeMissingData();
      openFile();
  }

    /**
     * Reuses an impute dialog if one already exists; otherwise it creates one without showing it,
     * only to call imputeDegreeData. rdspa is passed as is, even when null.
     */
    public void buttonImputeDegree_actionPerformed(ActionEvent e) {
        if (imd == null) {
            imd = new ImputeMissingData(this, "Impute Missing Data", true, rdso);
        }
        imd.imputeDegreeData(rdspa);
        openFile();
    }
}
