/*
 * Builds a bar graph of per-group homophily values through ArrayDataSource, without error bars.
 * The JASHist is left in the package-private homohist field and is not added to a container here,
 * so the caller places it.
 */
package peltavel;

import jas.hist.JASHist;
import jas.hist.JASHist1DHistogramStyle;
import jas.hist.JASHistData;

import java.awt.Color;

public class HistHomoph{

  JASHist homohist;

  public HistHomoph(double[] rawdata)
  {
    //construct plotting widget (bar graph)
    homohist = new  JASHist();

    //create plotting object (J histogram)
    JASHistData homodata = homohist.addData(new ArrayDataSource(rawdata));
    homohist.setForeground(new Color(0,0,0));
    homohist.setBackground(new Color(255,255,255));
    homohist.getXAxis().setLabel("Group");
    homohist.getYAxis().setLabel("Homophily");
    homohist.setTitle("Homophily");



    //style
    JASHist1DHistogramStyle nsstyle = new JASHist1DHistogramStyle();
    nsstyle.setShowErrorBars(false); //no error bars
    homodata.setStyle(nsstyle);


    homodata.show(true);




  }




}
