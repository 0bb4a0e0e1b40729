/*
 * Draws the given two-dimensional array as a 2D histogram titled Transition Probabilities, fed
 * through Array2DDataSource, and adds the plot to this panel. Both axes are hidden and their
 * colors set to white against the white background, while the title object gets a black
 * background. tpplot is public so callers can reach the plot.
 */
package peltavel;

import jas.hist.JASHist;
import jas.hist.JASHist2DHistogramStyle;
import jas.hist.JASHistData;

import java.awt.Color;

import javax.swing.JPanel;

public class Hist3Panel extends JPanel{



  public JASHist tpplot;

  public Hist3Panel(double[][] transprob)
  {
    //construct plotting widget
    tpplot = new  JASHist();


    //create plotting object (J histogram)
    JASHistData tpdata = tpplot.addData(new Array2DDataSource(transprob));
    //style
    JASHist2DHistogramStyle tpstyle = new JASHist2DHistogramStyle();
    tpstyle.setColorMapScheme(2);
    tpstyle.setHistStyle(2);
    tpdata.setStyle(tpstyle);
    tpdata.show(true);
    tpplot.setBackground(new Color(255,255,255));
    tpplot.setTitle("Transition Probabilities");
    tpplot.getXAxis().setShowing(false);
    tpplot.getYAxis().setShowing(false);
    tpplot.getXAxis().setAxisColor(new Color(255,255,255));
    tpplot.getYAxis().setAxisColor(new Color(255,255,255));
    tpplot.setForegroundColor(new Color(255,255,255));
    tpplot.getXAxis().setTextColor(new Color(0,0,0));
    tpplot.getTitleObject().setBackground(new Color(0,0,0));
    this.add(tpplot);




  }




}
