/*
 * Collects two settings in a dialog: a starting group (an int, default 1) and a convergence radius
 * (a double, default 0.02). The startGroup and convergenceRadius fields are kept in step with two
 * text fields as keys are typed. Each text field has a key adapter class that forwards every typed
 * key to that field's handler here. The handler parses the field's pending text, or on bad input
 * shows an error, resets both the field and the value, and drops the key.
 */
package peltavel;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import rds.RdsPartitionAnalysis;
import rds.WavesEstimation;

public class WavesEstimationDialog extends JDialog {

	WavesEstimation we;
	/**
	 * Holds the parsed text of jTextField1, or 0.0 after the field is emptied or reset for bad
	 * input.
	 */
	double convergenceRadius;
	/**
	 * Holds the parsed text of jTextField2, falling back to 1 when the field is emptied or reset
	 * for bad input.
	 */
	int startGroup;
	RdsPartitionAnalysis rdspa;
	
  JPanel panel1 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JTextField jTextField1 = new JTextField();
  JLabel jLabel1 = new JLabel();
  JTextField jTextField2 = new JTextField();
  JLabel jLabel2 = new JLabel();
  JButton jButton1 = new JButton();

  /**
   * Builds the components, then sizes the dialog with pack. If jbInit throws, the trace is printed
   * and pack is skipped.
   */
  public WavesEstimationDialog ( Frame frame, String title, boolean modal ) {
    super(frame, title, modal);
    try {
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Creates a dialog with no owner frame, an empty title and no modality.
   */
  public WavesEstimationDialog() {
    this(null, "", false);
  }
  private void jbInit() throws Exception {
		  	  // These defaults match the initial texts "1" and "0.02" set below, so both values
		  	  // are valid before any key is typed.
		  	  startGroup=1;
		  convergenceRadius = 0.02;
  panel1.setLayout(gridBagLayout1);
    this.setResizable(false);
    jTextField1.setText("0.02");
    jTextField1.setColumns(8);
    jTextField1.addKeyListener(new WavesEstimationDialog_jTextField1_keyAdapter(this));
    jLabel1.setText("Convergence Radius");
    jTextField2.setText("1");
    jTextField2.setColumns(8);
    jTextField2.addKeyListener(new WavesEstimationDialog_jTextField2_keyAdapter(this));
    jLabel2.setText("Group with Initial Recruit");
    jButton1.setText("OK");
    // GridBag cells: column 0 holds the text fields and column 1 their labels. Row 0 is the start
    // group pair, row 1 the radius pair, and the OK button sits at column 2, row 2.
    panel1.add(jLabel1,
         new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 3, 1, 8), 15, 0));
    panel1.add(jTextField2,
         new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                , GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(6, 10, 7, 8), -18, 0));
    panel1.add(jLabel2,
         new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 8, 0, 7), 4, 0));
    panel1.add(jButton1,
    	    	         new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
    	                                , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 44, 12, 37), 0, 0));
    panel1.add(jTextField1,
           new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                  , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 9, 9, 21), -15, -1));
    this.getContentPane().add(panel1, BorderLayout.CENTER);
  }

  /**
   * Only stores the analysis; the text fields and both values are left as they are.
   */
  public void initialize(RdsPartitionAnalysis rdspa){
	  this.rdspa = rdspa;
  }
  /**
   * Keeps startGroup equal to the parsed jTextField2 text, for example "12" gives 12. Parsing also
   * accepts "-3", while "99999999999" overflows int and is handled like any other non-integer.
   */
  void jTextField2_keyTyped(KeyEvent e) {
	    if (e.getSource()==jTextField2){
	        // the typed character is not yet part of the field's text
	        String tmpstring = TypedText.of(jTextField2, e);
	        // True when backspace or delete has emptied the field.
	        if (tmpstring.compareToIgnoreCase("")==0) startGroup=1;
	        else try{
	          startGroup = Integer.parseInt(tmpstring);

	        }
	        catch(NumberFormatException ex){
	            // Any key other than backspace that leaves unparsable text shows a blocking error.
	            // After the error, "1" is put back, the key is consumed so it is not inserted, and
	            // startGroup is reset to match.
	            switch(e.getKeyChar()){
	            	// A backspace is let through without a message, so startGroup keeps its old
	            	// value.
	            	case '\b':break;
	            	default:
	            		JOptionPane.showMessageDialog(this,
						        "Only integer values are permitted!",
						        "Error",JOptionPane.ERROR_MESSAGE);
	            		jTextField2.setText("1");
	            		e.consume();
	            		startGroup=1;
	            }
	        }
	    }
	  }

	/**
	 * Uses the same scheme for jTextField1 and convergenceRadius. parseDouble also accepts forms
	 * such as "1e-3" (0.001) or "-0.5", and no range is enforced here.
	 */
	void jTextField1_keyTyped(KeyEvent e) {
	    if (e.getSource()==jTextField1){
	        // the typed character is not yet part of the field's text
	        String tmpstring = TypedText.of(jTextField1, e);
	        // An emptied field gives 0.0, not the initial 0.02.
	        if (tmpstring.compareToIgnoreCase("")==0) convergenceRadius =0.0;
	        else try{
	          convergenceRadius = Double.parseDouble(tmpstring);

	        }
	        catch(NumberFormatException ex){
	            switch(e.getKeyChar()){
	            	// Backspace is let through, so while the text does not parse (such as "."),
	            	// convergenceRadius keeps its last value.
	            	case '\b':break;
	            	// On any other key, the field and the value both become 0.0 and the key is
	            	// consumed.
	            	default:
	            		JOptionPane.showMessageDialog(this,
						        "Only numeric values are permitted!",
						        "Error",JOptionPane.ERROR_MESSAGE);
	            		jTextField1.setText("0.0");
	            		e.consume();
	            		convergenceRadius=0.0;
	            }
	        }
	    }
	  }

}
