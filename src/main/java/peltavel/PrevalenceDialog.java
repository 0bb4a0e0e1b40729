/*
 * Builds a dialog with two list panels where the user picks group labels for a prevalence
 * numerator and denominator. addActionPerformed and removeActionPerformed each open a choice box
 * listing one label per group, read from the formatter through its label mapping, and append the
 * pick to the numerator or denominator Vector that backs the matching list. The analysis must be
 * non-null: if it is null, the constructor shows an error and disposes without building any
 * components. Cancel disposes the dialog without reading the picks.
 */
package peltavel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import rds.OutputFormatter;
import rds.RdsPartitionAnalysis;

/**
 * <p>Title: PrevalenceDialog.java</p>
 * <p>Description:</p> This dialog allows the user to select which
 * partitions will comprise the numerator and which partitions will
 * comprise the denominator in the prevalence calculation
 * </p>
 */
public class PrevalenceDialog extends JDialog {
    JPanel contentPane = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JLabel jLabel1 = new JLabel();

    /**
     * Shows the denominator Vector from inside jScrollPane2 in the right-hand panel, jPanel2.
     */
    JList jList1 = new JList();
    JButton jButton1 = new JButton();
    JButton jButton2 = new JButton();
    JPanel jPanel3 = new JPanel();
    /**
     * Shows the numerator Vector from inside jScrollPane1 in the left-hand panel, jPanel3.
     */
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
     * Source of group labels for the choice boxes; getLabels is always indexed through
     * getMappingForLabels, never directly by group number.
     */
    OutputFormatter oform;
    /**
     * Supplies the group count that sizes the option arrays and the Vectors; it is non-null
     * whenever jbInit runs.
     */
    RdsPartitionAnalysis rdspa;
    /**
     * Label strings picked for the denominator, in pick order; null until jbInit runs, so it stays
     * null on the error path.
     */
    Vector denominator;
    /**
     * Label strings picked for the numerator, in pick order; null until jbInit runs, so it stays
     * null on the error path.
     */
    Vector numerator;
    JScrollPane jScrollPane1 = new JScrollPane();
    JScrollPane jScrollPane2 = new JScrollPane();

    public PrevalenceDialog(Frame frame, boolean modal, RdsPartitionAnalysis pa, OutputFormatter oform) {
        super(frame, modal);

        this.oform = oform;
        rdspa = pa;
        // A null analysis gets an error message and the dialog is disposed, not built.
        if (rdspa == null) {
            JOptionPane.showMessageDialog(this, "You must first load a valid data file",
                                          "Error", JOptionPane.ERROR_MESSAGE);
            dispose();
            return;
        }
        // jbInit dereferences rdspa, so it runs only after the null check; any exception during
        // setup is printed and the dialog is left partly built.
        try {
            jbInit();
            pack();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public PrevalenceDialog(String[] labels) {
        // Passes a null analysis, so construction always takes the error-and-dispose path in the
        // constructor above.
        this(null, false, null, null);
    }

    private void jbInit() throws Exception {
        contentPane.setLayout(borderLayout1);
        getContentPane().add(contentPane);
        // The constructor calls pack() after jbInit, which replaces this size with one computed
        // from the components' preferred sizes.
        setSize(new Dimension(375, 234));
        setTitle("Estimate Prevalence");
        jPanel1.setLayout(gridBagLayout3);
        jPanel2.setBorder(BorderFactory.createRaisedBevelBorder());
        jPanel2.setLayout(gridBagLayout2);
        jLabel1.setFont(new Font("SansSerif", 0, 12));
        jLabel1.setForeground(Color.black);
        jLabel1.setText("Denominator");
        jList1.setBorder(BorderFactory.createLoweredBevelBorder());
        jButton1.setFont(new Font("SansSerif", 0, 12));
        jButton1.setBorder(BorderFactory.createRaisedBevelBorder());
        jButton1.setText("Select Group");
        jButton2.setText("Select Group");
        jButton2.setBorder(BorderFactory.createRaisedBevelBorder());
        jButton2.setFont(new Font("SansSerif", 0, 12));
        jPanel3.setLayout(gridBagLayout1);
        jPanel3.setBorder(BorderFactory.createRaisedBevelBorder());
        jList2.setBorder(BorderFactory.createLoweredBevelBorder());
        jLabel2.setFont(new Font("SansSerif", 0, 12));
        jLabel2.setForeground(Color.black);
        jLabel2.setText("Numerator");
        jButton3.setText("Help");
        jButton4.setText("OK");
        jButton5.setText("Cancel");
        jPanel4.setLayout(gridLayout1);
        gridLayout1.setHgap(10);
        gridLayout1.setVgap(10);
        contentPane.add(jPanel1, BorderLayout.CENTER);
        // The denominator panel goes in column 1 and the numerator panel in column 0; both have
        // weight 1.0, so they share extra space equally.
        jPanel1.add(jPanel2, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                                                    , GridBagConstraints.CENTER,
                                                    GridBagConstraints.BOTH,
                                                    new Insets(6, 10, 0, 19),
                                                    0, 2));
        jPanel1.add(jPanel3, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                                    , GridBagConstraints.CENTER,
                                                    GridBagConstraints.BOTH,
                                                    new Insets(6, 9, 0, 0), 0,
                                                    2));
        // The button row spans both columns below the lists and stretches only horizontally; OK
        // and Cancel share it through a one-row GridLayout with 10-pixel gaps.
        jPanel1.add(jPanel4, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
                                                    , GridBagConstraints.CENTER,
                                                    GridBagConstraints.HORIZONTAL,
                                                    new Insets(15, 71, 13, 75),
                                                    106, 0));
        jPanel4.add(jButton4, null);
        jPanel4.add(jButton5, null);
        jPanel3.add(jLabel2, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                                                    , GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(4, 7, 0, 0), 67,
                                                    8));
        jPanel3.add(jButton2, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0
                                                     , GridBagConstraints.CENTER,
                                                     GridBagConstraints.NONE,
                                                     new Insets(8, 7, 0, 9),
                                                     50, 2));
        jPanel3.add(jScrollPane1,
                    new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(0, 0, 0, 0), 0, 0));
        jScrollPane1.getViewport().add(jList2, null);
        jPanel2.add(jButton1, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                     , GridBagConstraints.CENTER,
                                                     GridBagConstraints.NONE,
                                                     new Insets(8, 7, 0, 9),
                                                     90, 2));
        jPanel2.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                    , GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(4, 7, 0, 15), 54,
                                                    8));
        jPanel2.add(jScrollPane2,
                    new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(0, 0, 0, 0), 0, 0));
        jScrollPane2.getViewport().add(jList1, null);
        jButton4.addActionListener(new PDOkActionListener2(this));
        jButton3.addActionListener(new PDHelpActionListener(this));
        jButton5.addActionListener(new PDCancelActionListener(this));
        jButton1.addActionListener(new PDRemoveActionListener(this));
        jButton2.addActionListener(new PDAddActionListener(this));

        // Initial capacities equal the group count, but a Vector grows past that, so more picks
        // than groups, repeats included, are all kept.
        numerator = new Vector(rdspa.getNumberOfGroups());
        denominator = new Vector(rdspa.getNumberOfGroups());
    }

    void okActionPerformed(ActionEvent e) {

    }

    /**
     * Closes the dialog without reading the numerator or denominator picks.
     */
    void cancelActionPerformed(ActionEvent e) {
        this.dispose();
    }

    void helpActionPerformed(ActionEvent e) {

    }

    void addActionPerformed(ActionEvent e) {

        // Builds one option per group: option i is the label at index getMappingForLabels()[i].
        // For example, mapping {2,0} over labels {"x","y","z"} gives options {"z","x"}.
        int ng = rdspa.getNumberOfGroups();
        String[] options = new String[ng];
        for (int i=0; i<ng; i++) {
            options[i] = oform.getLabels()[oform.getMappingForLabels()[i]];
        }

        // No option is preselected; the call returns null when the user cancels or closes the box.
        String sel = (String) JOptionPane.showInputDialog(this, "Select a group for the numerator", "Numerator", JOptionPane.PLAIN_MESSAGE, null, options, null);
        // Cancel adds nothing; a label that was already picked is appended again, because
        // Vector.add does not check for duplicates.
        if (sel != null) {
            numerator.add(sel);
        }
        // Rebuilds the list display from the whole numerator Vector, so the list shows every pick
        // in order, including repeats.
        jList2.setListData(numerator);
    }

    /**
     * Uses the same label-building and choice flow as addActionPerformed, but appends the pick to
     * denominator and shows it in jList1.
     */
    void removeActionPerformed(ActionEvent e) {
        int ng = rdspa.getNumberOfGroups();
        String[] options = new String[ng];
        for (int i=0; i<ng; i++) {
            options[i] = oform.getLabels()[oform.getMappingForLabels()[i]];
        }

        String sel = (String) JOptionPane.showInputDialog(this, "Select a group for the denominator", "Denominator", JOptionPane.PLAIN_MESSAGE, null, options, null);
        if (sel != null) {
            denominator.add(sel);
        }
        jList1.setListData(denominator);
    }
}
