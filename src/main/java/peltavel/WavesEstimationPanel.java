/*
 * Shows the same two inputs as WavesEstimationDialog in a fixed-size panel placed by absolute
 * XYLayout coordinates. Here the fields are swapped: jTextField1 is the starting group and
 * jTextField2 is the convergence radius. A key adapter per field forwards each typed key to the
 * matching handler. That handler parses the pending text into startGroup or convergenceRadius, or
 * shows an error and resets both the field and the value. Every WindowListener method has an empty
 * body.
 */
package peltavel;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import rds.RdsPartitionAnalysis;
import rds.WavesEstimation;

public class WavesEstimationPanel extends JPanel implements WindowListener {

	WavesEstimation we;
	double convergenceRadius;
	int startGroup;
	RdsPartitionAnalysis rdspa;
	
  XYLayout xYLayout1 = new XYLayout();
  JButton jButton1 = new JButton();
  JTextField jTextField1 = new JTextField();
  JTextField jTextField2 = new JTextField();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  /**
   * Defaults are set before jbInit so they already agree with the texts "1" and "0.02". An
   * exception from jbInit is only printed.
   */
  public WavesEstimationPanel() {

    try {
    		convergenceRadius = 0.02;
    		startGroup=1;
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    jButton1.setText("OK");
    // XYLayout places each component at a fixed x, y, width and height. The 400 by 146 area
    // matches the preferred, minimum and maximum sizes pinned at the end.
    xYLayout1.setWidth(400);
    xYLayout1.setHeight(146);
    this.setLayout(xYLayout1);
    jTextField1.setText("1");
    jTextField1.addKeyListener(new WavesEstimationPanel_jTextField1_keyAdapter(this));
    jTextField2.setText("0.02");
    jTextField2.addKeyListener(new WavesEstimationPanel_jTextField2_keyAdapter(this));
    jLabel1.setText("Starting group for Markov Process");
    jLabel2.setText("Convergence Radius");
    this.setEnabled(true);
    this.setBorder(BorderFactory.createRaisedBevelBorder());
    this.add(jTextField1, new XYConstraints(35, 23, 56, 28));
    this.add(jTextField2, new XYConstraints(35, 65, 56, 28));
    this.add(jLabel1, new XYConstraints(117, 25, 208, 22));
    this.add(jLabel2, new XYConstraints(121, 69, 176, 22));
    this.add(jButton1, new XYConstraints(289, 65, 74, 32));
    
    this.setPreferredSize(new Dimension(400, 146));
    this.setSize(new Dimension(400, 146));
    this.setMaximumSize(new Dimension(400, 146));
    this.setMinimumSize(new Dimension(400, 146));
  }
  
  /**
   * Only stores the analysis reference; neither input is touched.
   */
  public void initialize(RdsPartitionAnalysis rdspa){
	  this.rdspa = rdspa;
  }
  
  /**
   * Keeps startGroup equal to the parsed jTextField1 text, for example "7" gives 7 and "-2" also
   * parses. An empty field gives 1.
   */
  void jTextField1_keyTyped(KeyEvent e) {
	    if (e.getSource()==jTextField1){
	        // the typed character is not yet part of the field's text
	        String tmpstring = TypedText.of(jTextField1, e);
	        // True when backspace or delete has emptied the field.
	        if ("".equals(tmpstring)) startGroup = 1;
	        else
	        {
		        try{
		          startGroup = Integer.parseInt(tmpstring);
		        }
		        catch(NumberFormatException ex){
		            switch(e.getKeyChar()){
		            	// Backspace is let through silently, leaving startGroup unchanged.
		            	case '\b':break;
		            	default:
		            		JOptionPane.showMessageDialog(this,
					        	        "Only integer values are permitted!",
						        "Error",JOptionPane.ERROR_MESSAGE);
		            		// Field and value are reset together, and the key is dropped.
		            		jTextField1.setText("1");
		            		e.consume();
		            		startGroup=1;
		            }
		        }
	        }
	    }
	  }

	/**
	 * Keeps convergenceRadius equal to the parsed jTextField2 text, for example "0.05" gives 0.05.
	 * An empty field gives 0.
	 */
	void jTextField2_keyTyped(KeyEvent e) {
		if (e.getSource()==jTextField2){
			// the typed character is not yet part of the field's text
			String tmpstring = TypedText.of(jTextField2, e);
			if ("".equals(tmpstring)) convergenceRadius = 0;
			else
			{
				try{
					convergenceRadius = Double.parseDouble(tmpstring);
				}
				catch(NumberFormatException ex){
					switch(e.getKeyChar()){
					// Backspace leaves convergenceRadius at its last parsed value while the
					// remaining text does not parse.
					case '\b':break;
					default:
						JOptionPane.showMessageDialog(this,
					        	        "Only integer values are permitted!",
								"Error",JOptionPane.ERROR_MESSAGE);
						// Any other bad key resets the field to "0" and the value to 0, and is
						// consumed so the character never reaches the field.
						jTextField2.setText("0");
						e.consume();
						convergenceRadius=0;
					}
				}
			}
		}
	}
	/**
	 * All window events are ignored; the panel reacts only through its key handlers.
	 */
	public void windowOpened(WindowEvent windowEvent) {}
	public void windowClosing(WindowEvent windowEvent) {}
	public void windowClosed(WindowEvent windowEvent) {}
	public void windowIconified(WindowEvent windowEvent) {}
	public void windowDeiconified(WindowEvent windowEvent) {}
	public void windowActivated(WindowEvent windowEvent) {}
	public void windowDeactivated(WindowEvent windowEvent) {}
}
