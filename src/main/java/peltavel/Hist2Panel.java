/*
 * Builds a bar graph of the given per-group values, labelled as average adjusted network sizes,
 * through ArrayDataSource, and adds it to this panel. Error bars are turned off, and nsplot is
 * public so callers can reach the plot.
 */
package peltavel;

import jas.hist.JASHist;
import jas.hist.JASHist1DHistogramStyle;
import jas.hist.JASHistData;

import java.awt.Color;

import javax.swing.JPanel;

public class Hist2Panel extends JPanel{

  public JASHist nsplot;

  public Hist2Panel(double[] ns)
  {
    //construct plotting widget (bar graph)
    nsplot = new  JASHist();

    //create plotting object (J histogram)
    JASHistData nsdata = nsplot.addData(new ArrayDataSource(ns));
    nsplot.setForeground(new Color(0,0,0));
    nsplot.setBackground(new Color(255,255,255));
    nsplot.getXAxis().setLabel("Group");
    nsplot.getYAxis().setLabel("Avg. Net Sizes");
    nsplot.setTitle("Average Adjusted Network Sizes");



    //style
    JASHist1DHistogramStyle nsstyle = new JASHist1DHistogramStyle();
    nsstyle.setShowErrorBars(false); //no error bars
    nsdata.setStyle(nsstyle);

    nsplot.setAutoscrolls(true);
    // Keeps zero from being suppressed on the y axis, so bar heights are drawn from zero.
    nsplot.getYAxis().setAllowSuppressedZero(false);


    nsdata.show(true);

    this.add(nsplot);


  }




}
