package peltavel;

import jas.hist.JASHist;
import jas.hist.JASHist1DHistogramStyle;
import jas.hist.JASHistData;

import java.awt.Color;
import java.lang.reflect.Array;

import javax.swing.JPanel;

/**
 * Bar plot of one estimate per group, with an asymmetric error bar from that group's two interval
 * bounds.
 */
public class Hist1Panel extends JPanel{

  double[][] combdata;
  int ng;

  public JASHist pplot;

  /**
   * popdata has one entry per group. cidata must have at least as many rows, each holding two
   * bounds.
   */
  Hist1Panel(double[] popdata, double[][] cidata)
  {
    //construct plotting widget (bar graph)
    pplot = new  JASHist();

    //combine data: [0-group values][1-distance to second ci bound][2-distance to first ci bound]

    ng = Array.getLength(popdata);
    double[][] transRdsEci = new double[2][ng];
    int ind;

    //transpose the confidence interval matrix
    for(ind = 0; ind < ng; ind++)
    {
      for(int ind2 =0; ind2 <2; ind2++)
        transRdsEci[ind2][ind] = cidata[ind][ind2];
    }

    // This rebinds only the local parameter, so the caller's interval array is not changed.
    cidata = transRdsEci;

    //turn the bounds into distances from the estimates
    for(ind = 0; ind < 2; ind++)
      {
        // Example: estimate 0.40 with bounds 0.30 and 0.55 gives distances 0.10 and 0.15. The
        // combined column is then {0.40, 0.15, 0.10}.
        for(int ind2 =0; ind2 < ng; ind2++)
          cidata[ind][ind2] = java.lang.Math.abs(cidata[ind][ind2] - popdata[ind2]);
      }
    combdata = new double[3][ng];
    for(ind = 0; ind < ng; ind++)
      {
        combdata[0][ind] = popdata[ind];
        combdata[1][ind] = cidata[1][ind]; //put ubound before lbound
        combdata[2][ind] = cidata[0][ind];
      }



    //create plotting object (J histogram)
    JASHistData pdata = pplot.addData(new EstimatesDataSource(combdata));

    //style
    JASHist1DHistogramStyle pstyle = new JASHist1DHistogramStyle();
    pstyle.setErrorBarColor(new Color(200,0,0)); //dark red
    pstyle.setHistogramBarColor(new Color(0,0,200)); //dark blue
    pstyle.setShowErrorBars(true); //draw error bar for each group
    pstyle.setShowHistogramBars(true); //draw histogram bars
    pstyle.setHistogramFill(true); //fill histogram bars
    pstyle.setLineColor(new Color(0,0,0));
    pdata.setStyle(pstyle);

    pplot.setBackground(new Color(255,255,255));
    pplot.setTitle("Population Proportions");
    pplot.getXAxis().setLabel("Group");
    pplot.getYAxis().setLabel("Population Proportions");
    pplot.getXAxis().setAxisColor(new Color(0,0,0));
    pplot.getXAxis().setTextColor(new Color(0,0,0));
    pplot.getYAxis().setAxisColor(new Color(0,0,0));
    pplot.getYAxis().setTextColor(new Color(0,0,0));
    // The y axis always starts at 0.
    pplot.getYAxis().setMin(0);
    pplot.setForegroundColor(new Color(0,0,0));
    this.add(pplot);
    pdata.show(true);

  }




}
