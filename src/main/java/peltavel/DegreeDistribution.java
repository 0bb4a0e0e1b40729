package peltavel;

import jas.hist.JASHist;
import jas.hist.JASHist1DHistogramStyle;
import jas.hist.JASHistData;

import java.awt.Color;
import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Holds degree data as per-group and total frequency bins, each normalized to fractions of counted
 * samples, and builds JAS histograms from them.
 */
public class DegreeDistribution {

    // raw degree distribution data
    // gds[g][s] is the degree of the sth sample from group g
    int gds[][];
    // tds is the degree data as a linear array
    int tds[];



    // arrays of frequencies for binning degree data into at most 50 bins:

    // total degree distribution frequency bins
    double tfb[];
    // group degree distribution frequency bins
    double gfb[][];
    // binwidths
    double tbinwidth;
    double gbinwidth[];



    // value for missing data (don't include such points in binning)
    int misdatval;

    /**
     * Bins are computed once here. Later changes to gds or tds are not reflected in gfb or tfb.
     */
    public DegreeDistribution(int[][] gds, int[] tds, int misdatval) {
        this.misdatval = misdatval;
        this.gds = gds;
        this.tds = tds;
        calcGroupFreqBins();
        calcTotalFreqBins();
    }

    /**
     * Only total bins are built, and gds and gfb stay unset, so only the total histogram (group
     * -1) has data.
     */
    public DegreeDistribution(int[] tds, int misdatval) {
        this.misdatval = misdatval;
        this.tds = tds;
        calcTotalFreqBins();
    }

    /**
     * Produces a histogram of a group degree distribution.
     * @param group to produce histogram for, use -1 for total degree distribution
     * @return a JASHist containing degree distribution histogram data
     */
    public JASHist generateHistogram(int group) {
        int ds[] = tds;
        int max;
        JASHist ddhist = new JASHist();
        if (group == -1) {
            // Arrays.sort reorders the caller's array in place. The last element that is not
            // misdatval is then the maximum, and an empty array throws here.
            Arrays.sort(ds);
            max = maxDegree(ds);
            JASHistData ddhistdata = ddhist.addData(new BSDegDistDataSource(tfb, "Degree Distribution", 0, max));
            JASHist1DHistogramStyle style = new JASHist1DHistogramStyle();
            style.setShowErrorBars(false);
            ddhistdata.setStyle(style);
            ddhistdata.show(true);
            ddhist.setTitle("Complete Degree Distribution");
            ddhist.getYAxis().setLabel("Frequency");
            ddhist.getXAxis().setLabel("Degree");
            ddhist.setForeground(new Color(0,0,0));
            ddhist.setBackground(new Color(255,255,255));
        } else {
            ds = gds[group];
            Arrays.sort(ds);
            max = maxDegree(ds);
            JASHistData ddhistdata = ddhist.addData(new BSDegDistDataSource(gfb[group], "Degree Distribution", 0, max));
            JASHist1DHistogramStyle style = new JASHist1DHistogramStyle();
            style.setShowErrorBars(false);
            ddhistdata.setStyle(style);
            ddhistdata.show(true);
            ddhist.setTitle("Degree Distribution of Group " + Integer.toString(group+1));
            ddhist.getYAxis().setLabel("Frequency");
            ddhist.getXAxis().setLabel("Degree");
            ddhist.setForeground(new Color(0,0,0));
            ddhist.setBackground(new Color(255,255,255));
        }
        return ddhist;
    }

    /**
     * Returns a histogram of the total (complete) degree distribution.
     * @return a JASHist containing total degree distribution histogram data
     */
    public JASHist generateHistogram() {
        return generateHistogram(-1);
    }

    /**
     * Values <= 0 and misdatval are skipped. A null array gives 50 zero bins. If nothing is
     * counted, fbsum is 0 and every bin becomes NaN.
     */
    private double[] calcFreqBins(int[] ds, int misdatval) {
        if (ds == null) return new double [50];
        int max;
        int min;

        Arrays.sort(ds);
        int length = Array.getLength(ds);
        max = maxDegree(ds);
        min = max;

        for (int ind = 0; ind < length; ind++) {
            if (ds[ind] > 0 && ds[ind] < min && ds[ind] != misdatval) {
                min = ds[ind];
            }
        }

        double [] fb;

        // Bin d-1 holds degree d, e.g. max 7 gives 7 bins for degrees 1..7.
        if (max <= 50) { // use one bin for each discrete value
            fb = new double [max];
            for (int ind = 0; ind < max; ind++) {
                fb[ind] = 0;
            }

            for (int ind = 0; ind < length; ind++) {
                if (ds[ind] > 0 && ds[ind] != misdatval) fb[ds[ind]-1]++;
            }

            double fbsum = 0;
            for (int ind = 0; ind < max; ind++) {
                fbsum += fb[ind];
            }
            for (int ind = 0; ind < max; ind++) {
                fb[ind] /= fbsum;
            }
        } else { // uses 50 bins
            // tbinwidth is shared by total and group calls, so it keeps the value from the last
            // call, e.g. max 200 gives 4.0.
            tbinwidth = max / 50.0;
            int numBins = 50;
            fb = new double [numBins];

            for (int ind = 0; ind < numBins; ind++) {
                fb[ind] = 0;
            }

            for (int ind = 0; ind < length; ind++) {
                if (ds[ind] > 0 && ds[ind] != misdatval) {
                    // coord = floor(50*d/max), the bin of width max/50 that holds d; max itself
                    // goes to bin 49. With max 200, degree 100 goes to bin 25.
                    int coord = Math.min(49, (int) Math.floor(50.0 * ds[ind] / max));
                    fb[coord]++;
                }
            }

            double fbsum = 0;
            for (int ind = 0; ind < numBins; ind++) {
                fbsum += fb[ind];
            }
            for (int ind = 0; ind < numBins; ind++) {
                fb[ind] /= fbsum;
            }
        }
        return fb;
    }

    /** The largest degree of the sorted ds, skipping the missing-data value. */
    private int maxDegree(int[] ds) {
        int top = Array.getLength(ds) - 1;
        while (top > 0 && ds[top] == misdatval) top--;
        return ds[top];
    }

    private void calcGroupFreqBins() {
        int numGroups = Array.getLength(gds);
        gfb = new double[numGroups][];
        for (int ind = 0; ind < numGroups; ind++) {
            gfb[ind] = calcFreqBins(gds[ind], misdatval);
        }
    }

    private void calcTotalFreqBins() {
        tfb = calcFreqBins(tds, misdatval);
    }
}
