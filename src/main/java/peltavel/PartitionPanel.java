/*
 * Swing panel where the user moves the attributes of a loaded RDS data file from an "Attributes"
 * list into an "Attributes to be analyzed" list. For each chosen attribute the user picks an
 * analysis type (complete, breakpoint, custom partition or continuous) and its parameter. Each
 * attribute is a ListElem; each JList shows names rebuilt from a vector of ListElems, so row i of
 * a list is element i of that vector. setRdsData must run first: it builds the elements, seeds the
 * right list from the options and sets opt and rdsDF. The radio buttons, text fields and selection
 * model then write edits straight into the selected right-list element, and makeOptions copies the
 * right list, in order, into opt.
 */
package peltavel;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import rds.RdsDataFile;
import rds.RdsOptions;
import rds.RdsStringFormatter;

public class PartitionPanel extends JPanel {
  RdsDataFile rdsDF;
  public RdsOptions opt;

  /**
   * l1s and l2s hold the names shown in jList1 and jList2; l1v and l2v hold the matching ListElems
   * in the same order, so a selected row index can be used directly with elementAt on the vector.
   */
  Vector l1s;
  Vector l2s;
  Vector l1v;
  Vector l2v;
  /**
   * Indexed by attribute position in the data file, unlike l1v and l2v, which follow on-screen
   * order.
   */
  ListElem[] listElems;
  Vector leVec = null;
  String[] tmpAnType;
  String[] tmpBP;
  String[] tmpUDP;
  String[] dTI;

  ButtonGroup bGroup = new ButtonGroup();
  /**
   * Set to the row that was selected before the latest selection change in jList2.
   */
  int lastSelectedInd = 0;

  JButton btnAnalyze = new JButton();
  XYLayout xYLayout1 = new XYLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  JScrollPane jScrollPane2 = new JScrollPane();
  JList jList1 = new JList();
  JList jList2 = new JList();
  JButton btnLeft = new JButton();
  JRadioButton rbtnComplete = new JRadioButton();
  JRadioButton rbtnBreakpoint = new JRadioButton();
  JRadioButton rbtnCustom = new JRadioButton();
  JRadioButton rbtnContinuous = new JRadioButton();
  JTextField txtCustom = new JTextField();
  JTextField txtBrkpoint = new JTextField();
  JTextField txtContinuous = new JTextField();

  JButton btnRight = new JButton();
  JButton btnHelp = new JButton();
  JLabel lblAttributes = new JLabel();
  JLabel lblAttr2BeAnalyzed = new JLabel();
  JPanel jPanel1 = new JPanel();
  XYLayout xYLayout2 = new XYLayout();

  /**
   * Selection model for the right list that reloads the radio buttons and text fields whenever the
   * selected row changes.
   */
  private class SingleSelectionModel
      extends DefaultListSelectionModel {
    public SingleSelectionModel() {
      setSelectionMode(SINGLE_SELECTION);
    }

    /**
     * super runs first so that, when setRadioButtons fires the radio buttons' item handlers,
     * jList2.getSelectedIndex() already returns the new row and they update the new element, not
     * the old one.
     */
    public void setSelectionInterval(int index0, int index1) {
      int oldIndex = getMinSelectionIndex();
      super.setSelectionInterval(index0, index1);
      int newIndex = getMinSelectionIndex();
      if (oldIndex != newIndex) {
        updateSingleSelection(oldIndex, newIndex);
      }
    }

//add in a method to allow side effects from single selection
    public void updateSingleSelection(int oldind, int newind) {

      lastSelectedInd = oldind;
      ListElem le = (ListElem) l2v.elementAt(newind);
      setRadioButtons(le);
    }

  }

  public PartitionPanel() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Builds the fixed-position layout and wires each control to its adapter; the radio buttons and
   * text fields start disabled or read-only until the right list holds an attribute.
   */
  void jbInit() throws Exception {
    l1s = new Vector();
    l2s = new Vector();
    l1v = new Vector();
    l2v = new Vector();
    leVec = new Vector();

    btnAnalyze.setText("Analyze!");
    btnAnalyze.addActionListener(new PartitionPanel_btnAnalyze_actionAdapter(this));
    this.setLayout(xYLayout1);
    btnLeft.setIcon(new ImageIcon(PartitionPanel.class.getResource("leftarrow.PNG")));
    btnLeft.setText("");
    btnLeft.addActionListener(new PartitionPanel_btnLeft_actionAdapter(this));
    rbtnComplete.setEnabled(false);
    rbtnComplete.setSelected(true);
    rbtnComplete.setText("Complete");
    rbtnComplete.addItemListener(new PartitionPanel_rbtnComplete_itemAdapter(this));
    rbtnBreakpoint.setEnabled(false);
    rbtnBreakpoint.setText("Breakpoint");
    rbtnBreakpoint.addItemListener(new PartitionPanel_rbtnBreakpoint_itemAdapter(this));
    rbtnContinuous.setEnabled(false);
    rbtnContinuous.setFocusPainted(true);
    rbtnContinuous.setText("Analyze Continuous Variable");
    rbtnContinuous.addItemListener(new PartitionPanel_rbtnContinuous_itemAdapter(this));
    rbtnCustom.setEnabled(false);
    rbtnCustom.setFocusPainted(true);
    rbtnCustom.setText("Custom");
    rbtnCustom.addItemListener(new PartitionPanel_rbtnCustom_itemAdapter(this));
    txtContinuous.setEditable(false);
    txtContinuous.setText("12");
    txtContinuous.setColumns(3);
    txtContinuous.addKeyListener(new PartitionPanel_txtContinuous_keyAdapter(this));
    txtCustom.setEditable(false);
    txtCustom.setColumns(12);
    txtCustom.addKeyListener(new PartitionPanel_txtCustom_keyAdapter(this));
    txtBrkpoint.setEditable(false);
    txtBrkpoint.setText("0");
    txtBrkpoint.setColumns(3);
    txtBrkpoint.addKeyListener(new PartitionPanel_txtBrkPoint_keyAdapter(this));

    btnRight.setIcon(new ImageIcon(PartitionPanel.class.getResource("rightarrow.PNG")));
    btnRight.setText("");
    btnRight.addActionListener(new PartitionPanel_btnRight_actionAdapter(this));
    btnHelp.setIcon(new ImageIcon(PartitionPanel.class.getResource("Help3.PNG")));
    btnHelp.setText("");
    btnHelp.addActionListener(new PartitionPanel_btnHelp_actionAdapter(this));
    xYLayout1.setWidth(388);
    xYLayout1.setHeight(330);
    this.setBorder(BorderFactory.createEtchedBorder());
    lblAttributes.setText("Attributes:");
    lblAttr2BeAnalyzed.setText("Attributes to be analyzed:");
    jPanel1.setLayout(xYLayout2);
    jPanel1.setBorder(BorderFactory.createLineBorder(Color.black));
    this.add(jScrollPane1, new XYConstraints(22, 22, 142, 144));
    jScrollPane1.getViewport().add(jList1, null);
    this.add(jScrollPane2, new XYConstraints(220, 22, 142, 144));
    this.add(rbtnContinuous, new XYConstraints(22, 246, -1, -1));
    this.add(rbtnCustom, new XYConstraints(22, 272, -1, -1));
    this.add(rbtnBreakpoint, new XYConstraints(22, 220, -1, -1));
    this.add(rbtnComplete, new XYConstraints(22, 194, -1, -1));
    this.add(txtBrkpoint, new XYConstraints(120, 220, 39, -1));
    this.add(txtContinuous, new XYConstraints(185, 246, 39, -1));
    this.add(txtCustom, new XYConstraints(109, 272, 103, -1));
    this.add(btnHelp, new XYConstraints(220, 272, 25, 23));
    this.add(btnRight, new XYConstraints(175, 46, 32, 36));

    this.add(btnLeft, new XYConstraints(175, 102, 32, 36));
    this.add(btnAnalyze, new XYConstraints(282, 272, -1, -1));
    this.add(lblAttr2BeAnalyzed, new XYConstraints(220, 5, -1, -1));
    this.add(lblAttributes, new XYConstraints(28, 5, -1, -1));
    this.add(jPanel1, new XYConstraints(9, 181, 362, 128));
    jScrollPane2.getViewport().add(jList2, null);

    bGroup.add(rbtnComplete);
    bGroup.add(rbtnBreakpoint);
    bGroup.add(rbtnCustom);
    bGroup.add(rbtnContinuous);
    rbtnComplete.setEnabled(false);
    rbtnBreakpoint.setEnabled(false);
    rbtnCustom.setEnabled(false);
    rbtnContinuous.setEnabled(false);

    // Installing the custom model is what ties row selection in jList2 to the analysis controls.
    SingleSelectionModel sm = new SingleSelectionModel();
    jList2.setSelectionModel(sm);
  }

  /**
   * Rebuilds both name vectors from the ListElem vectors and pushes them to the JLists, keeping
   * row order and vector order aligned after a move.
   */
  private void setListData(Vector lev1, Vector lev2) {
    l1s = new Vector(rdsDF.getNumberOfParameters());
    l2s = new Vector(rdsDF.getNumberOfParameters());
    for (int i = 0; i < lev1.size(); i++) {
      l1s.add( ( (ListElem) lev1.get(i)).name);
    }
    for (int j = 0; j < lev2.size(); j++) {
      l2s.add( ( (ListElem) lev2.get(j)).name);
    }
    jList1.setListData(l1s);
    jList2.setListData(l2s);
  }

  void btnAnalyze_actionPerformed(ActionEvent e) {
  }

  /**
   * Copies each right-list element into parallel arrays of opt, so index i in every array
   * describes the same attribute; an empty right list gives zero-length arrays. opt and rdsDF come
   * from setRdsData, so it must be called first.
   */
  public void makeOptions() {
    int np = l2v.size();
    opt.rdsDataFile1 = rdsDF;
    opt.dataToInclude = new String[np];
    opt.breakPoint = new double[np];
    opt.analysisType = new String[np];
    opt.isBreakpoint = false;
    opt.userDefinedPartition = new String[np];
    opt.continuous = new String[np];

    for (int i = 0; i < np; i++) {
      ListElem le = (ListElem) l2v.elementAt(i);
      opt.dataToInclude[i] = le.name;
      opt.breakPoint[i] = le.bp;
      opt.analysisType[i] = le.analType;
      opt.userDefinedPartition[i] = le.custom;
      opt.continuous[i] = le.continuous;
    }
  }

  public void setRdsData(rds.RdsDataFile df) {
    setRdsData(df, new RdsOptions());
  }

  /**
   * Resets both lists for a new data file; an attribute starts on the right only if its name
   * appears in the options' dataToInclude, and its settings are then read from the arrays at the
   * same index.
   */
  public void setRdsData(RdsDataFile df, RdsOptions options) {
    // init listboxes and vectors
    l1s = new Vector();
    l2s = new Vector();
    l1v = new Vector();
    Object[] l2vArray;
    l2v = new Vector();
    leVec = new Vector();
    // create new list elems for each current RDS attribute
    int nparms = RdsStringFormatter.robustArrayLength(df.getAttributeNames());
    listElems = new ListElem[nparms];
    for (int i = 0; i < nparms; i++) {
      listElems[i] = new ListElem(df.getAttributeNames()[i], i);
      leVec.add(listElems[i]);
    }
    // set/clear options
    if (options != null) {
      // Without the breakpoint flag the options are cloned and their dataToInclude seeds the right
      // list.
      if (! (options.isBreakpoint)) {
        opt = (RdsOptions) options.clone();
      }
      else {
        // we set up the breakpoint option here.
        l1s = new Vector(); //initially there's nothing in l2, so lets start with a clean slate
        // With the breakpoint flag the passed object itself is kept and its arrays are emptied, so
        // the caller's options are reset too and the right list starts empty.
        opt = options;
        opt.isBreakpoint = false; //but then turn this off again,
        opt.dataToInclude = new String[0]; //as we don't want to interpret this as another attribute to analyze
        opt.analysisType = new String[0];
        opt.breakPoint = new double[0];
        opt.userDefinedPartition = new String[0];
        opt.continuous = new String[0];
        jList1.setListData(l1s);
      }
    }
    else {
      opt = new RdsOptions();
      opt.dataToInclude = new String[0];
      opt.analysisType = new String[0];
      opt.breakPoint = new double[0];
      opt.userDefinedPartition = new String[0];
      opt.continuous = new String[0];
    }
    rdsDF = df;
    // l2s
    for (int i = 0;
         i < RdsStringFormatter.robustArrayLength(opt.dataToInclude); i++) {
      l2s.add(opt.dataToInclude[i]);
    }
    l2vArray = new Object[l2s.size()];
    for (int i = 0;
         i < RdsStringFormatter.robustArrayLength(df.getAttributeNames()); i++) {
      // Each file attribute goes left if unlisted; otherwise its ListElem is filled from the
      // options and placed in the slot matching its dataToInclude position.
      if (! (l2s.contains(df.getAttributeNames()[i]))) {
        l1s.add(df.getAttributeNames()[i]);
        l1v.add(listElems[i]);
      }
      else {
        // set up the listElems for the partition panel

        int idx = l2s.indexOf(df.getAttributeNames()[i]);
        // Reads breakPoint, analysisType, userDefinedPartition and continuous at idx, so those
        // arrays must be at least as long as dataToInclude.
        listElems[i].bp = opt.breakPoint[idx];
        listElems[i].analType = opt.analysisType[idx];
        listElems[i].custom = opt.userDefinedPartition[idx];
        listElems[i].continuous = opt.continuous[idx];
        l2vArray[idx] = listElems[i];
      }
    }
    // convert to vector; a name the file does not hold leaves the right list too
    for (int k = 0; k < l2vArray.length; k++) {
      if (l2vArray[k] != null) {
        l2v.add(l2vArray[k]);
      }
      else {
        l2s.remove(opt.dataToInclude[k]);
      }
    }
    jList1.setListData(l1s);
    // Selecting row 0 and loading its settings gives the controls a current element before they
    // are enabled; with an empty right list they stay disabled.
    if (l2s.size() > 0) {
      jList2.setListData(l2s);
      jList2.setSelectedIndex(0);
      setRadioButtons( (ListElem) l2v.elementAt(0));
      rbtnComplete.setEnabled(true);
      rbtnBreakpoint.setEnabled(true);
      rbtnCustom.setEnabled(true);
      rbtnContinuous.setEnabled(true);
    }
    else {
      jList2.setListData(l2s);
    }
  }

  void btnHelp_actionPerformed(ActionEvent e) {
    String help =
        "Enter a custom partition with categories separated by the forward\n"
        + "slash character, \"/\". Example: For a gender variable coded as \n"
        + "\"male\", \"female\" or \"other\", you can analyze males plus others\n"
        + "versus females by entering \"male other/female\". For numeric data,\n"
        + "you can enter intervals using two numbers. For example, to specify\n"
        + "people aged 20 to 30 versus 30 to 40, enter \"20 30/31 40\". If one\n"
        + "end of your interval is plus or minus infinity, use the keyword \"inf\".\n"
        + "For example, \"inf 30/31 inf \".Make sure that your intervals do not\n"
        + "overlap, as this will lead to unreliable results.";
    JOptionPane.showMessageDialog(this, help, "Instructions",
                                  JOptionPane.INFORMATION_MESSAGE);
  }

  /**
   * Moves the selected left-list element to the end of the right list and selects it there.
   */
  void btnRight_actionPerformed(ActionEvent e) {
    if (!jList1.isSelectionEmpty()) {
      int ind1 = jList1.getSelectedIndex();
      String tmpstring = (String) jList1.getSelectedValue();
      // A blank name is not moved.
      if (tmpstring.compareToIgnoreCase("") != 0) {
        l2v.add(l1v.elementAt(ind1));
        l1v.removeElementAt(ind1);
        setListData(l1v, l2v);
        jList2.setSelectedIndex(l2s.size() - 1);
        // The selection model refreshes the controls only when the selected index changes, so this
        // explicit call makes sure they show the moved element in every case.
        setRadioButtons( (ListElem) l2v.elementAt(l2v.size() - 1));
        rbtnComplete.setEnabled(true);
        rbtnBreakpoint.setEnabled(true);
        rbtnCustom.setEnabled(true);
        rbtnContinuous.setEnabled(true);
      }
    }
  }

  /**
   * Shows an element's settings: selects the radio button matching analType, fills all three text
   * fields and makes the matching field editable. Selecting a button fires its item handler, which
   * writes the same type back to the selected element.
   */
  private void setRadioButtons(ListElem le) {
    if ((le.analType).compareToIgnoreCase("complete") == 0) {
      rbtnComplete.setSelected(true);
      rbtnBreakpoint.setSelected(false);
      rbtnCustom.setSelected(false);
      rbtnContinuous.setSelected(false);
      txtBrkpoint.setText(Double.toString(le.bp));
      txtCustom.setText(le.custom);
      txtContinuous.setText(le.continuous);
    }
    else if ( (le.analType).compareToIgnoreCase("breakpoint") == 0) {
      rbtnBreakpoint.setSelected(true);
      rbtnComplete.setSelected(false);
      rbtnCustom.setSelected(false);
      rbtnContinuous.setSelected(false);
      txtBrkpoint.setText(Double.toString(le.bp));
      txtCustom.setText(le.custom);
      txtContinuous.setText(le.continuous);
      txtBrkpoint.setEditable(true);
    }
    else if ( (le.analType).compareToIgnoreCase("continous") == 0) {
      rbtnContinuous.setSelected(true);
      rbtnBreakpoint.setSelected(false);
      rbtnComplete.setSelected(false);
      rbtnCustom.setSelected(false);
      txtBrkpoint.setText(Double.toString(le.bp));
      txtCustom.setText(le.custom);
      txtContinuous.setText(le.continuous);
      txtContinuous.setEditable(true);
    }
    else {
      rbtnContinuous.setSelected(false);
      rbtnCustom.setSelected(true);
      rbtnBreakpoint.setSelected(false);
      rbtnComplete.setSelected(false);
      txtBrkpoint.setText(Double.toString(le.bp));
      txtCustom.setText(le.custom);
      txtContinuous.setText(le.continuous);
      txtCustom.setEditable(true);
    }
  }
  
  /**
   * Moves the selected right-list element to the end of the left list; the element keeps its
   * settings, so moving it back restores them.
   */
  void btnLeft_actionPerformed(ActionEvent e) {
    if (!jList2.isSelectionEmpty()) {
      int ind1 = jList2.getSelectedIndex();
      String tmpstring = (String) jList2.getSelectedValue();
      if (tmpstring.compareToIgnoreCase("") != 0) {
        l1v.add(l2v.elementAt(ind1));
        l2v.removeElementAt(ind1);
        setListData(l1v, l2v);
        // Row 0 is selected if any attribute remains; otherwise every control is locked, because
        // no element exists to receive edits.
        if (l2s.size() != 0) {
          jList2.setSelectedIndex(0);
          setRadioButtons( (ListElem) l2v.elementAt(0));
        }
        else {
          rbtnComplete.setEnabled(false);
          rbtnBreakpoint.setEnabled(false);
          rbtnCustom.setEnabled(false);
          rbtnContinuous.setEnabled(false);
          txtBrkpoint.setEditable(false);
          txtCustom.setEditable(false);
          txtContinuous.setEditable(false);
        }
      }
    }
  }

  /**
   * Records the type on the selected right-list element and sets which field is editable. The
   * handler ignores the event's state, so it also runs on deselection; in a ButtonGroup the old
   * button's deselect event comes before the new button's select event, so the new type is the one
   * that remains.
   */
  void rbtnComplete_itemStateChanged(ItemEvent e) {
    if (e.getSource() == rbtnComplete && jList2.getSelectedIndex() >= 0) {

      int i = jList2.getSelectedIndex();
      ListElem le = (ListElem) l2v.elementAt(i);
      le.analType = "complete";
      txtBrkpoint.setEditable(false);
      txtCustom.setEditable(false);
      txtContinuous.setEditable(false);
    }
  }

  void rbtnBreakpoint_itemStateChanged(ItemEvent e) {
    if (e.getSource() == rbtnBreakpoint && jList2.getSelectedIndex() >= 0) {

      int i = jList2.getSelectedIndex();
      ListElem le = (ListElem) l2v.elementAt(i);
      le.analType = "breakpoint";
      txtBrkpoint.setEditable(true);
      txtCustom.setEditable(false);
      txtContinuous.setEditable(false);
    }
  }

  void rbtnCustom_itemStateChanged(ItemEvent e) {
    if (e.getSource() == rbtnCustom && jList2.getSelectedIndex() >= 0) {

      int i = jList2.getSelectedIndex();
      ListElem le = (ListElem) l2v.elementAt(i);
      le.analType = "custom";
      txtBrkpoint.setEditable(false);
      txtCustom.setEditable(true);
      txtContinuous.setEditable(false);
    }
  }

  void rbtnContinuous_itemStateChanged(ItemEvent e) {
    if (e.getSource() == rbtnContinuous && jList2.getSelectedIndex() >= 0) {

      int i = jList2.getSelectedIndex();
      ListElem le = (ListElem) l2v.elementAt(i);
      le.analType = "continous";
      txtBrkpoint.setEditable(false);
      txtCustom.setEditable(false);
      txtContinuous.setEditable(true);

    }
  }

  /**
   * Parses the field on each key release and stores the number as the selected element's
   * breakpoint; empty text leaves the stored value unchanged.
   */
  void txtBrkPoint_keyReleased(KeyEvent e) {
    if (e.getSource() == txtBrkpoint) {
      String tmpstring = txtBrkpoint.getText();
      // Lets a number still being typed count, e.g. "3." is stored as 3.0.
      if (tmpstring.endsWith(".")) {
        tmpstring = tmpstring.substring(0, tmpstring.length() - 1);
      }
      if ("".equals(tmpstring)) {
      }
      else {
        try {
          double num = Double.parseDouble(tmpstring);
          int i = jList2.getSelectedIndex();
          if (i >= 0) {
            ListElem le = (ListElem) l2v.elementAt(i);
            le.bp = num;
          }
        }
        catch (NumberFormatException ex) {
          // No error is shown for backspace, enter or a minus key, so typing "-" before the digits
          // does not raise the dialog even though "-" alone does not parse.
          if ( (e.getKeyChar() != KeyEvent.VK_BACK_SPACE) &&
              ( (e.getKeyChar() != '\r') &&
               ( (e.getKeyChar() != KeyEvent.VK_ENTER) &&
                (e.getKeyChar() != '-')))) {
            JOptionPane.showMessageDialog(this,
                                          "Only numeric values are permitted.",
                                          "Error", JOptionPane.ERROR_MESSAGE);
          }
        }
      }
    }
  }

  /**
   * On keyTyped the field does not yet hold the typed character, so the new value is the text as
   * it will be once the key lands.
   */
  void txtCustom_keyTyped(KeyEvent e) {
    if (e.getSource() == txtCustom) {
      if (jList2.getSelectedIndex() >= 0) {
        String tmpstring = TypedText.of(txtCustom, e);
        int i = jList2.getSelectedIndex();
        ListElem le = (ListElem) l2v.elementAt(i);
        le.custom = tmpstring;
      }
    }
  }

  /**
   * Stores the text as typed, unparsed, as the selected element's continuous setting; makeOptions
   * passes it on as a string.
   */
  void txtContinuous_keyTyped(KeyEvent e) {
    if (e.getSource() == txtContinuous) {
      if (jList2.getSelectedIndex() >= 0) {
        String tmpstring = TypedText.of(txtContinuous, e);
        int i = jList2.getSelectedIndex();
        ListElem le = (ListElem) l2v.elementAt(i);
        le.continuous = tmpstring;
      }
    }
  }

  /**
   * Holds one attribute's analysis settings while the user edits them.
   */
  private class ListElem {
    public String key;
    public double bp;
    public String name;
    public String analType;
    public String custom;
    public String continuous;
    public int index;

    /**
     * Defaults match the initial controls: Complete selected, breakpoint 0, continuous "12", empty
     * custom partition.
     */
    public ListElem(String attrName, int idx) {
      name = attrName;
      index = idx; //index into original RDS file
      custom = "";
      continuous = "12";
      analType = "complete";
      bp = 0;
    }
  }

}
