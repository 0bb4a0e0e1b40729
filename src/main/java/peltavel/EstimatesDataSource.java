/*
 * Feeds a fixed two-dimensional array to a JAS histogram as non-rebinnable data. rebin ignores the
 * requested bin count and range and returns the same array each time. Both the axis maximum and
 * the bin count equal the length of the first row, with the axis starting at 0.
 */
package peltavel;

import jas.hist.Rebinnable1DHistogramData;

class EstimatesDataSource implements Rebinnable1DHistogramData {
    private double[][] data;
    private String name;

    EstimatesDataSource(double[][] data) {
        this(data, "Estimates Data Source");
    }

    EstimatesDataSource(double[][] data, String name) {
        this.data = data;
        this.name = name;
    }

    public double[][] rebin(int rBins, double rMin, double rMax, boolean wantErrors, boolean hurry) {
        double[][] result = data;
        return result;
    }

    public String[] getAxisLabels() {
        return null;
    }

    public double getMin() {
        return 0;
    }

    public double getMax() {
        return data[0].length;
    }

    public boolean isRebinnable() {
        return false;
    }

    public int getBins() {
        return data[0].length;
    }

    public int getAxisType() {
        return 1;
    }

    public String getTitle() {
        return name;
    }
}
