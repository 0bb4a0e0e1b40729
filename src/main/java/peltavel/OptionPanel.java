/*
 * Builds a Swing panel of controls for analysis options and writes each edit straight into one
 * RdsOptions object, localRdsOptions, which either constructor sets up. The adjustment radios and
 * the pull-in check box report through itemStateChanged. The degree-estimate text reports through
 * a document listener whose meaning follows the combo box, and the alpha field through a key
 * adapter that calls jTextField3_keyTyped. Both constructors run jbInit first, and its default
 * selections already fire those listeners. Then initConf runs, letting an outliers.properties file
 * in the working directory override the pull-in check box and percent.
 */
package peltavel;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import rds.RdsOptions;

/**
 * Panel for editing the RDS analysis options (network size estimation,
 * confidence interval alpha, bootstrap samples, outlier pull-in and algorithm type).
 */
public class OptionPanel extends JPanel implements ItemListener {

    /**
     * The options object every listener writes into. After the second constructor it is the
     * caller's own instance, so edits reach the caller as they are made, with no separate commit
     * step.
     */
    public RdsOptions localRdsOptions;

    VerticalFlowLayout mfl = new VerticalFlowLayout();
    BorderLayout borderLayout1 = new BorderLayout();
    JCheckBox jCheckBox1 = new JCheckBox();
    /**
     * Pull-in outliers switch. Its item listener mirrors the state into cutOutliers and makes
     * textPercent editable only while it is checked.
     */
    JCheckBox jCheckBox2 = new JCheckBox();

    JPanel algoTypePanel = new JPanel();
    VerticalFlowLayout algoTypeFl = new VerticalFlowLayout();
    ButtonGroup atBg = new ButtonGroup();
    /**
     * The editing constructor maps algorithmType 0 to LLS and 2 to Enhanced Data-Smoothing, and
     * shows any other value as Data Smoothing.
     */
    JRadioButton atJrb1 = new JRadioButton("LLS");
    JRadioButton atJrb2 = new JRadioButton("Data Smoothing");
    JRadioButton atJrb3 = new JRadioButton("Enhanced Data-Smoothing");

    /**
     * Adjustment radios map to adjustmentOption values in itemStateChanged: Multiplicity 0, Dual
     * Component 1, Arithmetic Mean 2.
     */
    JRadioButton radioMultiplicity = new JRadioButton("Multiplicity Estimate");
    JRadioButton radioDualComponent = new JRadioButton("Dual Component");
    JRadioButton radioArithmeticMean = new JRadioButton("Arithmetic Mean");

    /**
     * Index 0 makes textDegreeEstimate an integer mean cell size, and index 1 makes it free
     * partition text. The document listener reads this index on every edit.
     */
    JComboBox comboMeanCellSize = new JComboBox(new String[]{"Mean Cell Size", "Custom Partition"});
    /**
     * Its starting text of 12 is set before the document listener is attached, so it does not by
     * itself write meanCellSize.
     */
    JTextField textDegreeEstimate = new JTextField("12", 5);

    ButtonGroup group = new ButtonGroup();

    JPanel jPanel2 = new JPanel();

    JButton jButton1 = new JButton();
    FlowLayout flowLayout1 = new FlowLayout();

    JPanel jPanel3 = new JPanel();
    VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();

    JPanel jPanel4 = new JPanel();
    JLabel jLabel3 = new JLabel();
    FlowLayout flowLayout3 = new FlowLayout();
    JTextField jTextField3 = new JTextField("", 5);
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    public JButton jButton2 = new JButton();
    JPanel jPanel5 = new JPanel();
    JLabel jLabel4 = new JLabel();
    JTextField jTextField4 = new JTextField();
    FlowLayout flowLayout4 = new FlowLayout();

    JPanel jPanel6 = new JPanel();

    /**
     * Percent of outliers to pull in, filled from outliers.properties by initConf when that file
     * can be read.
     */
    JTextField textPercent = new JTextField(3);
    JLabel jLabel6 = new JLabel();
    FlowLayout flowLayout2 = new FlowLayout();
    FlowLayout flowLayout5 = new FlowLayout();

    /**
     * Default constructor.
     * Creates a new OptionPanel with default RdsOptions and calls 'jbInit'.
     */
    public OptionPanel() {
        // Fresh defaults, which jbInit's default selection then changes through the listeners, for
        // example adjustmentOption becomes 1.
        this.localRdsOptions = new RdsOptions();
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs after jbInit so values from the properties file win over the built-in pull-in
        // defaults.
        initConf();
    }

    /**
     * Alternative constructor, editing the given RdsOptions instance. The controls show its
     * settings, which jbInit's defaults would otherwise replace.
     */
    public OptionPanel(RdsOptions opt) {
        // The caller's options become the edit target before jbInit. The default Dual Component
        // selection made there sets their adjustmentOption to 1 until the lines below select the
        // stored choice.
        this.localRdsOptions = opt;
        RdsOptions shown = (RdsOptions) opt.clone();

        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        (shown.adjustmentOption == 0 ? radioMultiplicity : shown.adjustmentOption == 2 ? radioArithmeticMean : radioDualComponent).setSelected(true);
        (shown.algorithmType == 0 ? atJrb1 : shown.algorithmType == 2 ? atJrb3 : atJrb2).setSelected(true);
        // Selecting an index always fires the combo's action listener, which resets the field to
        // 12 or to the sample partition. The next line must therefore follow to put in the stored
        // value.
        comboMeanCellSize.setSelectedIndex(shown.useMeanCellSize ? 0 : 1);
        // Setting the text fires the document listener, which writes it back into meanCellSize or
        // customPartition. For example, a mean cell size of 8 appears as "8".
        textDegreeEstimate.setText(shown.useMeanCellSize ? Integer.toString(shown.meanCellSize) : shown.customPartition);
        // Shown through Double.toString, for example 0.05. setText fires no key events, so alpha
        // is not written back here.
        jTextField3.setText(Double.toString(shown.alpha));
        jTextField4.setText(Integer.toString(shown.numResamples));
        // When this changes the box's state, the item listener sets cutOutliers and the percent
        // field's editability to match.
        jCheckBox2.setSelected(shown.cutOutliers);
        textPercent.setText(Integer.toString(shown.percent));
        // Pull-in values from the properties file, when present, override what opt held.
        initConf();
    }

    /**
     * Loads the outlier pull-in settings from outliers.properties, if present.
     */
    private void initConf() {


        try {
            File file = new File("outliers.properties");
            // Without the file nothing changes and the current settings stay.
            if (file.exists()) {
                Properties prop = new Properties();
                // A missing pull.percent key gives null, which leaves the field empty.
                try (FileInputStream in = new FileInputStream(file)) {
                    prop.load(in);
                }
                // Boolean.valueOf gives true only for "true" in any letter case, so a missing or
                // other value unchecks the box. The item listener keeps cutOutliers in step.
                this.jCheckBox2.setSelected(Boolean.valueOf(prop.getProperty("pullin.outliers")).booleanValue());
                this.textPercent.setText(prop.getProperty("pullin.percent"));
            }
        } catch (Exception e) {
            // Any read or parse failure falls back to pull-in off and 0 percent.
            jCheckBox2.setSelected(false);
            textPercent.setText("0");
        }
    }

    /**
     * Initilalize the GUI
     *
     * @throws Exception
     */
    private void jbInit() throws Exception {
        setPreferredSize(new Dimension(400, 450));


        // Read-only until the pull-in box is checked; itemStateChanged toggles this.
        textPercent.setEditable(false);
        textPercent.setText("0");
        textPercent.setColumns(5);
        textPercent.setHorizontalAlignment(SwingConstants.RIGHT);

        jLabel6.setToolTipText("");
        jLabel6.setText("%  (Maximum 50%)");
        jCheckBox2.setMaximumSize(new Dimension(250, 17));
        jCheckBox2.setMinimumSize(new Dimension(200, 17));
        jCheckBox2.setPreferredSize(new Dimension(200, 17));
        jCheckBox2.setActionCommand("Pull-In Outliers of Network Sizes");
        jPanel6.setLayout(flowLayout5);
        jButton2.addActionListener(new OptionPanel_jButton2_actionAdapter(this));
        flowLayout5.setAlignment(FlowLayout.LEFT);


        // Grouping keeps one algorithm radio selected at a time; Data Smoothing starts selected.
        atBg.add(atJrb1);
        atBg.add(atJrb2);
        atBg.add(atJrb3);
        algoTypePanel.setLayout(algoTypeFl);
        algoTypePanel.add(new JLabel("Algorithm type:"));
        algoTypePanel.add(atJrb1);
        algoTypePanel.add(atJrb2);
        algoTypePanel.add(atJrb3);
        atJrb1.setEnabled(true);
        atJrb1.setSelected(false);
        atJrb2.setEnabled(true);
        atJrb2.setSelected(true);
        atJrb3.setEnabled(true);
        atJrb3.setSelected(false);


        JPanel panelDegreeEstimation = new JPanel();
        panelDegreeEstimation.setLayout(new BoxLayout(panelDegreeEstimation, BoxLayout.Y_AXIS));
        panelDegreeEstimation.add(new JLabel("Average Network Size Estimation:"));

        group.add(radioArithmeticMean);
        group.add(radioDualComponent);
        group.add(radioMultiplicity);


        // Listeners are attached before the default selection further down, so that selection
        // already writes adjustmentOption.
        radioArithmeticMean.addItemListener(this);
        radioMultiplicity.addItemListener(this);
        radioDualComponent.addItemListener(this);

        // Every change to the degree-estimate text is copied into localRdsOptions. A setText fires
        // a remove and an insert, so this can run twice per programmatic change.
        textDegreeEstimate.getDocument().addDocumentListener(new DocumentListener() {
            public void changedUpdate(DocumentEvent arg0) {
                updateMeanCellSize();
            }

            public void insertUpdate(DocumentEvent arg0) {
                updateMeanCellSize();
            }

            public void removeUpdate(DocumentEvent arg0) {
                updateMeanCellSize();
            }

            public void updateMeanCellSize() {
                // Index 0 means the text must be an integer mean cell size; any other index stores
                // it unchanged as the custom partition.
                if (comboMeanCellSize.getSelectedIndex() == 0) {
                    try {
                        String text = textDegreeEstimate.getText();
                        // An empty field, as during the removal half of a setText, is skipped, so
                        // meanCellSize keeps its last value.
                        if (text == null || text.trim().length() == 0) return;
                        // Parses the untrimmed text, so "12" gives 12, but " 12" or "12a" takes
                        // the error path.
                        int num = Integer.parseInt(textDegreeEstimate.getText());
                        localRdsOptions.meanCellSize = num;
                    } catch (NumberFormatException e) {
                        JOptionPane.showMessageDialog(OptionPanel.this, "Only numeric values are permitted!", "Error", JOptionPane.ERROR_MESSAGE);

                        // The reset to 12 is deferred because a Swing document may not be changed
                        // from inside its own listener. When it runs, this listener fires again
                        // and stores 12.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                textDegreeEstimate.setText("12");
                            }
                        });
                    }
                } else {
                    // Stored as typed, for example "2 5/6 10", with no checking here.
                    localRdsOptions.customPartition = textDegreeEstimate.getText();
                }
            }
        });

        panelDegreeEstimation.add(radioArithmeticMean);
        panelDegreeEstimation.add(radioMultiplicity);
        panelDegreeEstimation.add(radioDualComponent);
        panelDegreeEstimation.add(comboMeanCellSize);
        panelDegreeEstimation.add(textDegreeEstimate);

        // Fires itemStateChanged, which sets adjustmentOption to 1 and enables the cell-size combo
        // and text field.
        radioDualComponent.setSelected(true);

        comboMeanCellSize.setPreferredSize(new Dimension(10, 20));
        comboMeanCellSize.setMinimumSize(new Dimension(0, 0));
        // Switching the combo puts a starting value in the text field: 12 for mean cell size or "2
        // 5/6 10" for a partition. The document listener then stores it under the newly chosen
        // mode.
        comboMeanCellSize.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                if (comboMeanCellSize.getSelectedIndex() == 0) {
                    textDegreeEstimate.setText("12");
                } else {
                    textDegreeEstimate.setText("2 5/6 10");
                }
            }
        });


        jCheckBox1.setText("Average Network Size Estimation:");
        jCheckBox1.setSelected(true);

        this.setLayout(mfl);

        jCheckBox2.setText("Pull-In Outliers of Network Sizes: ");
        jCheckBox2.setBorder(BorderFactory.createLineBorder(Color.black));
        // Set before the item listener is added below, so this does not touch cutOutliers.
        jCheckBox2.setSelected(false);

        this.setBorder(BorderFactory.createRaisedBevelBorder());

        jPanel2.setAlignmentX((float) 0.0);
        jPanel2.setBorder(null);
        jPanel2.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.LEFT);

        jPanel3.setLayout(verticalFlowLayout2);

        jButton1.setMaximumSize(new Dimension(20, 20));
        jButton1.setMinimumSize(new Dimension(20, 20));
        jButton1.setPreferredSize(new Dimension(20, 20));
        jButton1.setSize(20, 20);
        // The help icon is loaded as a resource beside this class on the classpath.
        jButton1.setIcon(new ImageIcon(OptionPanel.class.getResource("Help3.PNG")));
        jButton1.setText("");
        jButton1.addActionListener(new OptionPanel_jButton1_actionAdapter(this));

        jLabel3.setIcon(null);
        jLabel3.setText("Confidence Interval tail (1-tailed Alpha) :");
        jPanel4.setLayout(flowLayout3);
        flowLayout3.setAlignment(FlowLayout.LEFT);
        // Alpha is taken from keystrokes, not from the document, so setText calls such as the one
        // below do not change localRdsOptions.alpha.
        jTextField3.addKeyListener(new OptionPanel_jTextField3_keyAdapter(this));

        jPanel4.setBorder(null);
        jPanel4.setDoubleBuffered(true);
        jTextField3.setText("0.05");
        jButton2.setText("OK");
        jLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel4.setHorizontalTextPosition(SwingConstants.LEFT);
        jLabel4.setText("Number of re-samples for Bootstrap:");
        jTextField4.setText("2500");
        jTextField4.setColumns(6);
        jTextField4.addKeyListener(new OptionPanel_jTextField4_keyAdapter(this));
        jPanel5.setLayout(flowLayout4);
        flowLayout4.setAlignment(FlowLayout.LEFT);
        // jPanel2 holds the estimation group and help button. jPanel3 stacks the re-sample row,
        // the alpha row and the pull-in row (jPanel6).
        jPanel2.add(panelDegreeEstimation, null);
        jPanel2.add(jButton1, null);
        jPanel4.add(jLabel3, null);
        jPanel4.add(jTextField3, null);
        jPanel3.add(jPanel5, null);
        jPanel3.add(jPanel4, null);
        jPanel5.add(jLabel4, null);
        jPanel5.add(jTextField4, null);
        jPanel3.add(jPanel6);

        // jCheckBox1's events reach itemStateChanged but match no case there, so they change
        // nothing.
        jCheckBox1.addItemListener(this);
        jCheckBox2.addItemListener(this);

        // The vertical flow layout stacks estimation, numeric options, algorithm type and then the
        // OK button, top to bottom.
        add(jPanel2);
        add(jPanel3);
        add(algoTypePanel);
        add(jButton2);

        jPanel6.add(jCheckBox2, null);
        jPanel6.add(textPercent, null);
        jPanel6.add(jLabel6, null);

    }

    /**
     * Update the RDS Option whenever a ItemEvent occurs.
     *
     * @param e The ItemEvent that has been fired
     */
    public void itemStateChanged(ItemEvent e) {

        // Sorts the source into 1 for adjustment radios, 2 for the pull-in box and 0 for anything
        // else, which no case handles.
        Object source = e.getItemSelectable();

        int index;
        if (source == radioArithmeticMean || source == radioDualComponent || source == radioMultiplicity) {
            index = 1;
        } else if (source == jCheckBox2) {
            index = 2;
        } else {
            index = 0;
        }

        switch (index) {
            case 1: //One of the radio button selections changed
                // A radio switch fires DESELECTED for the old button and SELECTED for the new one.
                // Only the latter is acted on, so the option follows the new choice.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    // Only Dual Component enables the cell-size controls. For example, choosing
                    // Arithmetic Mean sets adjustmentOption to 2 and disables them.
                    if (source == radioArithmeticMean) {
                        localRdsOptions.adjustmentOption = 2;
                        setDualComponentOptionsEnabled(false);
                    } else if (source == radioDualComponent) {
                        localRdsOptions.adjustmentOption = 1;
                        setDualComponentOptionsEnabled(true);
                    } else if (source == radioMultiplicity) {
                        localRdsOptions.adjustmentOption = 0;
                        setDualComponentOptionsEnabled(false);
                    }
                }
                break;

            case 2: //jCheckBox2 selection changed
                // Unchecking locks the percent field and clears cutOutliers, and checking does the
                // reverse. The percent text itself is left as is.
                if (e.getStateChange() == ItemEvent.DESELECTED) {
                    this.textPercent.setEditable(false);
                    localRdsOptions.cutOutliers = false;
                } else {
                    this.textPercent.setEditable(true);
                    localRdsOptions.cutOutliers = true;
                }
                break;
        }
    }

    /**
     * Enables or disables the cell-size mode combo and its text field together.
     */
    void setDualComponentOptionsEnabled(boolean enabled) {
        comboMeanCellSize.setEnabled(enabled);
        textDegreeEstimate.setEnabled(enabled);
    }


    /**
     * Called by the key adapter on each typed character. It writes alpha at once, so the option
     * tracks the field as the user types.
     */
    void jTextField3_keyTyped(KeyEvent e) {
        if (e.getSource() == jTextField3) {
            // keyTyped fires before the character is inserted, so the expected text is built by
            // putting it in place of the selection, e.g. "0.0" plus '5' parses as 0.05.
            String tmpstring = TypedText.of(jTextField3, e);
            // False when backspace or delete has emptied the field.
            if (!"".equals(tmpstring)) {
                try {
                    // For example, the text 0.1 gives alpha 0.1. Double.parseDouble also accepts
                    // forms such as 1e-2.
                    double num = Double.parseDouble(tmpstring);
                    localRdsOptions.alpha = num;
                } catch (NumberFormatException ex) {
                    // A backspace that leaves unparsable text (such as ".") is passed over
                    // silently and alpha keeps its last value.
                    if (e.getKeyChar() != '\b') {
                        JOptionPane.showMessageDialog(this, "Only numeric values are permitted!", "Error", JOptionPane.ERROR_MESSAGE);
                        // On a bad key the field becomes "0" and alpha 0, and the key is dropped.
                        jTextField3.setText("0");
                        e.consume();
                        localRdsOptions.alpha = 0;
                    }
                }
            }
        }
    }


    /**
     * Help button handler that shows a fixed information dialog recommending dual-component
     * estimation with a cell size of 12.
     */
    void jButton1_actionPerformed(ActionEvent e) {
        JOptionPane.showMessageDialog(this, "Refer to the RDS literature for more information\n" +
                "Dual Component Estimation is the recommended method \n" +
                "of degree estimation, with a cell size of 12.", "Adjust Network Sizes?", JOptionPane.INFORMATION_MESSAGE);
    }

    void jTextField4_keyTyped(KeyEvent e) {
    }

    public void jButton2_actionPerformed(ActionEvent e) {
    }
}
