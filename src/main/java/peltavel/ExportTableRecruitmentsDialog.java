/*
 * Lets the user pick attributes of a loaded RdsDataFile and writes a tab-separated text file with
 * one line per recruitment. The constructor stores the data file, and jbInit builds two lists,
 * filling the available list with every attribute name. Add and Remove move names between that
 * list and the to-be-exported list. OK asks for a file name and maps the chosen names to columns
 * of the string data table. Then, for each sample with a stored link, it writes the linked row's
 * value beside the sample's own value, first for the id column and then for each chosen column.
 * The five buttons reach these handlers through small listener classes.
 */
package peltavel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import rds.RdsDataFile;
import rds.RdsStringFormatter;

public class ExportTableRecruitmentsDialog extends JDialog {

  JPanel contentPane = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JList jList1 = new JList();
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  JPanel jPanel3 = new JPanel();
  JList jList2 = new JList();
  JLabel jLabel2 = new JLabel();
  JPanel jPanel4 = new JPanel();
  JButton jButton3 = new JButton();
  JButton jButton4 = new JButton();
  JButton jButton5 = new JButton();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  GridLayout gridLayout1 = new GridLayout();
  /**
   * Created in jbInit and kept for the dialog's life, so setCurentDir and repeated saves share one
   * chooser and its current directory.
   */
  JFileChooser jfc1;
  RdsDataFile rdsdf;
  /**
   * available holds the names still offered and tbe the names chosen for export, in the order they
   * were added; Add and Remove move a name from one to the other, so together they keep the
   * initial attribute list.
   */
  Vector available, tbe;

  public ExportTableRecruitmentsDialog(Frame frame, boolean modal, RdsDataFile df) {
    super(frame, modal);
    rdsdf = df;
    // With no data file the dialog shows the error and disposes without calling jbInit, so no
    // components, lists or file chooser are created.
    if(rdsdf == null) {
      JOptionPane.showMessageDialog(this,
          "You must first load a valid data file",
          "Error", JOptionPane.ERROR_MESSAGE);
      dispose();
      return;
    }
    try {
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * jfc1 exists only after jbInit has run, so this needs a dialog that was given a non-null data
   * file.
   */
  public void setCurentDir(File dir) {
    jfc1.setCurrentDirectory(dir);
  }


  /**
   * Passes a null data file, so this constructor always shows the "load a valid data file"
   * message and returns the dialog disposed and empty.
   */
  public ExportTableRecruitmentsDialog() {
    this(null, false, null);
  }
  private void jbInit() throws Exception {
    contentPane.setLayout(borderLayout1);
    this.getContentPane().add(contentPane);
    this.setSize(new Dimension(400, 300));
    this.setTitle("Export Table of Recruitments");
    jPanel1.setLayout(gridBagLayout3);
    jPanel2.setBorder(BorderFactory.createRaisedBevelBorder());
    jPanel2.setLayout(gridBagLayout2);
    jLabel1.setFont(new java.awt.Font("SansSerif", 0, 12));
    jLabel1.setForeground(Color.black);
    jLabel1.setText("Variables to be Exported");
    jList1.setBorder(BorderFactory.createLoweredBevelBorder());
    jButton1.setFont(new java.awt.Font("SansSerif", 0, 12));
    jButton1.setBorder(BorderFactory.createRaisedBevelBorder());
    jButton1.setText("Remove");
    jButton2.setText("Add");
    jButton2.setBorder(BorderFactory.createRaisedBevelBorder());
    jButton2.setFont(new java.awt.Font("SansSerif", 0, 12));
    jPanel3.setLayout(gridBagLayout1);
    jPanel3.setBorder(BorderFactory.createRaisedBevelBorder());
    jList2.setBorder(BorderFactory.createLoweredBevelBorder());
    jLabel2.setFont(new java.awt.Font("SansSerif", 0, 12));
    jLabel2.setForeground(Color.black);
    jLabel2.setText("Available Variables");
    jButton3.setText("Help");
    jButton4.setText("OK");
    jButton5.setText("Cancel");
    jPanel4.setLayout(gridLayout1);
    gridLayout1.setHgap(10);
    gridLayout1.setVgap(10);
    contentPane.add(jPanel1, java.awt.BorderLayout.CENTER);
    // The available-list panel sits in column 0 and the export-list panel in column 1 of row 0,
    // with the OK and Cancel row spanning both columns below.
    jPanel1.add(jPanel2, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(6, 10, 0, 19), 0, 2));
    jPanel2.add(new JScrollPane(jList1), new GridBagConstraints(0, 1, 1, 1,
        1.0, 1.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(0, 7, 0, 9), 160, 106));
    jPanel2.add(jButton1, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new java.awt.Insets(8, 7, 0, 9), 90, 2));
    jPanel2.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(4, 7, 0, 15), 54, 8));
    jPanel1.add(jPanel3, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(6, 9, 0, 0), 0, 2));
    jPanel3.add(new JScrollPane(jList2), new GridBagConstraints(0, 1, 1, 1,
        1.0, 1.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(0, 7, 0, 9), 160, 106));
    jPanel3.add(jButton2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new java.awt.Insets(8, 7, 0, 9), 50, 2));
    jPanel3.add(jLabel2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(4, 7, 0, 15), 67, 8));
    jPanel1.add(jPanel4, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new java.awt.Insets(15, 71, 13, 75), 106, 0));
    jPanel4.add(jButton4, null);
    jPanel4.add(jButton5, null);
    jButton4.addActionListener(new OkActionListener(this));
    jButton3.addActionListener(new HelpActionListener(this));
    jButton5.addActionListener(new CancelActionListener(this));
    jButton1.addActionListener(new RemoveActionListener(this));
    jButton2.addActionListener(new AddActionListener(this));
    jfc1 = new JFileChooser();
    tbe = new Vector();
    // Copies the attribute names in their file order; jList2 then shows this same Vector.
    available = new Vector(rdsdf.getAttributeNames().length);
    for(int i = 0; i < (rdsdf.getAttributeNames().length); i++) {
      available.add(rdsdf.getAttributeNames()[i]);
    }
    jList2.setListData(available);
  }

  void okActionPerformed(ActionEvent e) {

    // A cancelled or failed save dialog falls through and leaves this dialog open with its
    // selections intact.
    int returnval = jfc1.showSaveDialog(this);
    if(returnval == JFileChooser.APPROVE_OPTION) {
      String fn = jfc1.getSelectedFile().getPath();
      // The suffix check ignores case, so data.TXT is kept as is while data becomes data.txt.
      if(!fn.toLowerCase().endsWith(".txt")) {
        fn = fn + ".txt";
      }
      // c first counts matched names here and is reset later to count written rows.
      int c = 0;
      int[] indsTBE = new int[1];
      // With nothing chosen, indsTBE keeps one unused slot, because the later column loop runs
      // tbe.size() times, that is zero.
      if(tbe.size() != 0) {
        indsTBE = new int[tbe.size()];
        // offset of the attribute columns in the main data table
        int prefix = rdsdf.getNumberOfCoupons() + 3;
        for(int i = 0; i < tbe.size(); i++) {
          String tbestring = (String)tbe.get(i);
          for(int ii = 0; ii < rdsdf.getAttributeNames().length; ii++) {
            if(tbestring.compareToIgnoreCase(rdsdf.getAttributeNames()[ii]) == 0) {
              // Example: with 2 coupons the prefix is 5, so a name matching attribute index 1 maps
              // to column 6. Matching ignores case, and indsTBE follows the order of tbe.
              indsTBE[c] = ii + prefix;
              c++;
            }
          }
        }
      }
      // Checked after the column mapping; without this array there is nothing to pair, so the
      // dialog stays open.
      if(rdsdf.getRecByRecArr() == null) {
        JOptionPane.showMessageDialog(this,
            "The data file holds no recruitments to export.",
            "Error", JOptionPane.ERROR_MESSAGE);
        return;
      }
      String output = new String();
      c = 0;
      // Sized for the case where every sample produces a line, then trimmed to c below.
      String[] rows = new String[rdsdf.getSampleSize()];
      for(int i = 0; i < rdsdf.getSampleSize(); i++) {
        // A value of -1 marks a sample without a stored link, and such a sample produces no output
        // line.
        if(rdsdf.getRecByRecArr()[i] != -1) {
          rows[c] = new String();
          int r = rdsdf.getRecByRecArr()[i];
          // Each line starts with row r's first column and then row i's, and each chosen column
          // repeats that r-then-i pair. Every value is followed by a tab, and the line ends in
          // CRLF. Example: one chosen column gives four tab-terminated fields, r id, i id, r
          // value, i value.
          rows[c] = rows[c] + rdsdf.getMainRdsDataStringForm()[r][0] + "\t" +
              rdsdf.getMainRdsDataStringForm()[i][0] + "\t";
          for(int ii = 0; ii < tbe.size(); ii++) {
            int itbe = indsTBE[ii];
            rows[c] = rows[c] + rdsdf.getMainRdsDataStringForm()[r][itbe] + "\t" +
                rdsdf.getMainRdsDataStringForm()[i][itbe] + "\t";
          }
          rows[c] = rows[c] + "\r\n";
          c++;
        }
      }
      // Copies only the c filled entries so the concatenation sees no null slots.
      String[] rows2 = new String[c];
      for(int i = 0; i < c; i++) {
        rows2[i] = rows[i];
      }
      output = RdsStringFormatter.fastStringCat(rows2);
      File f = new File(fn);

      // try-with-resources closes the writer even when the write fails; the error is shown and the
      // dialog is still disposed afterwards.
      try (FileWriter fw = new FileWriter(f)) {
        fw.write(output);
        fw.flush();
      }
      catch(IOException ioe) {
        JOptionPane.showMessageDialog(this,
            "File could not be written." + ioe.getMessage(),
            "Error", JOptionPane.ERROR_MESSAGE);
      }
      this.dispose();
    }
  }

  void cancelActionPerformed(ActionEvent e) {
    this.dispose();
  }

  void helpActionPerformed(ActionEvent e) {

  }

  void addActionPerformed(ActionEvent e) {
    // Nothing happens unless an available name is selected; that name moves to the end of the
    // export list and both lists are refreshed.
    int si = jList2.getSelectedIndex();
    if(si >= 0) {
      tbe.add(available.get(si));
      available.remove(si);
      jList2.setListData(available);
      jList1.setListData(tbe);
    }
  }

  void removeActionPerformed(ActionEvent e) {
    // A removed name goes to the end of the available list, not back to its earlier place, so
    // repeated moves can reorder that list.
    int si = jList1.getSelectedIndex();
    if(si >= 0) {
      available.add(tbe.get(si));
      tbe.remove(si);
      jList2.setListData(available);
      jList1.setListData(tbe);
    }
  }
}
