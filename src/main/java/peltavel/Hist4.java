/*
 * Builds a line plot of the given degree values, one point per recruit joined by lines, with no
 * bars or error bars, fed through ArrayDataSource. The JASHist is kept in a package-private field
 * and is not added to any container here, so a caller must place sdhist to display it.
 */
package peltavel;

import jas.hist.JASHist;
import jas.hist.JASHist1DHistogramStyle;
import jas.hist.JASHistData;

import java.awt.Color;

public class Hist4{

  JASHist sdhist;

  public Hist4(double[] sortedDeg)
  {
    //construct plotting widget (line plot)
    sdhist = new  JASHist();



    //create plotting object (J histogram)
    JASHistData sddata = sdhist.addData(new ArrayDataSource(sortedDeg));
    sdhist.setForeground(new Color(0,0,0));
    sdhist.setBackground(new Color(255,255,255));
    sdhist.getXAxis().setLabel("Recruit");
    sdhist.getYAxis().setLabel("Degree");
    sdhist.setTitle("Sorted Degree Sequence");



    //style
    JASHist1DHistogramStyle nsstyle = new JASHist1DHistogramStyle();
    nsstyle.setShowErrorBars(false); //no error bars
    nsstyle.setShowDataPoints(true);
    nsstyle.setShowHistogramBars(false);
    nsstyle.setShowLinesBetweenPoints(true);
    nsstyle.setDataPointStyle(8);
    sdhist.getYAxis().setAllowSuppressedZero(false);

    sddata.setStyle(nsstyle);


    sddata.show(true);


  }




}
