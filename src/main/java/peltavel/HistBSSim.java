package peltavel;

import jas.hist.JASHist;
import jas.hist.JASHist1DHistogramStyle;
import jas.hist.JASHistData;

import java.awt.Color;
import java.util.Arrays;

/**
 * Histogram of bootstrap proportions in 50 equal-width bins. Each bin holds a share of all values.
 */
public class HistBSSim{

  JASHist bsplot;

  public HistBSSim(double[] pdata)
  {
    //construct plotting widget (bar graph)
    bsplot = new  JASHist();

    //sort the proportions and count them in 50 equal-width bins
    Arrays.sort(pdata);
    double min = pdata[0];
    double max = pdata[(pdata.length-1)];
    double difference = max - min;
    double[] freqbins = new double[50];
    for(int ind = 0; ind < pdata.length; ind++){
      // Example: min 0.1, max 0.5, value 0.3 gives 49*0.5 = 24.5, floored to bin 24. The max
      // always lands in bin 49. If all values are equal, 0/0 gives NaN, the cast turns it into
      // 0, and every value goes to bin 0.
      int coord = (int) Math.floor(49*((pdata[ind]-min)/difference));
      freqbins[coord]++;
    }
    for(int ind = 0; ind < 50; ind++){
      // After this the bins sum to 1.
      freqbins[ind] = freqbins[ind] / pdata.length;
    }
    //create plotting object (J histogram)
    JASHistData bsdata = bsplot.addData(new BSDataSource(freqbins,"Freq./Pop.",min,max));
    bsplot.setForeground(new Color(0,0,0));
    bsplot.setBackground(new Color(255,255,255));
    bsplot.getXAxis().setLabel("Population Prop.");
    bsplot.getYAxis().setLabel("Frequency");
    bsplot.setTitle("Frequency of Population Proportions from Bootstrap Procedure");



    //style
    JASHist1DHistogramStyle bsstyle = new JASHist1DHistogramStyle();
    bsstyle.setShowErrorBars(false); //no error bars
    bsdata.setStyle(bsstyle);


    bsdata.show(true);




  }




}
