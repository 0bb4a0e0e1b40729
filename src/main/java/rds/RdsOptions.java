package rds;

/**
 * The settings of one analysis: the data file, the fields to include with their partition, and
 * the estimation, bootstrap and outlier options. The defaults follow the option panel's initial
 * state.
 */
public class RdsOptions implements Cloneable {
    public RdsDataFile rdsDataFile1;
    public String[] dataToInclude;
    /** One of "complete", "custom", "breakpoint" or "continous" per included field. */
    public String[] analysisType;
    public String[] userDefinedPartition;
    public String[] continuous;
    public String[] extraOptions;
    public double[] breakPoint;
    /** 0 linear least squares, 1 data smoothing, 2 enhanced data smoothing. */
    public int algorithmType = 1;
    /** 0 multiplicity, 1 dual component, 2 arithmetic mean. */
    public int adjustmentOption = 1;
    public boolean useMeanCellSize = true;
    public int meanCellSize = 12;
    public String customPartition;
    public boolean cutOutliers;
    public int percent = 0;
    public int netSizesLowerBound;
    public int netSizesUpperBound;
    /**
     * Together with alpha 0.05, the defaults give a 90% interval from 2500 re-samples.
     */
    public int numResamples = 2500;
    /**
     * The lower and upper bounds are the alpha and 1-alpha quantiles.
     */
    public double alpha = 0.05;
    public boolean isBreakpoint;
    public boolean smoothGroupCountBool;
    public double lb;
    public double ub;
    public double step;

    public RdsOptions() {
    }

    public RdsOptions(RdsDataFile rdsDataFile) {
        rdsDataFile1 = rdsDataFile;
    }

    /**
     * A shallow copy: the arrays and the data file are shared until a field is replaced.
     */
    public Object clone() {
        try {
            // Cloneable is implemented, so the catch only meets the checked exception.
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new InternalError(ex.toString());
        }
    }
}
