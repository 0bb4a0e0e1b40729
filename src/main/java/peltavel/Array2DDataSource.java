package peltavel;

import jas.hist.Rebinnable2DHistogramData;

/**
 * Hands a matrix to JAS unchanged, one bin per cell: x runs over the rows and y over the columns,
 * each from 0 to its count. It is never rebinned.
 */
class Array2DDataSource implements Rebinnable2DHistogramData {
    private double[][] data;

    Array2DDataSource(double[][] data) {
        this.data = data;
    }

    public double[][][] rebin(int xBins, double xMin, double xMax, int yBins, double yMin,
            double yMax, boolean wantErrors, boolean hurry, boolean overflow) {
        return new double[][][] {data};
    }

    public double getXMin() {
        return 0;
    }

    public double getXMax() {
        return data.length;
    }

    public double getYMin() {
        return 0;
    }

    public double getYMax() {
        return data[0].length;
    }

    public int getXBins() {
        return data.length;
    }

    public int getYBins() {
        return data[0].length;
    }

    public boolean isRebinnable() {
        return false;
    }

    public int getXAxisType() {
        return DOUBLE;
    }

    public int getYAxisType() {
        return DOUBLE;
    }

    public String[] getXAxisLabels() {
        return null;
    }

    public String[] getYAxisLabels() {
        return null;
    }

    public String getTitle() {
        return "Array 2D Data Source";
    }
}
