package rds;

/**
 * Provides the functionality to perform a breakpoint analysis.
 * This is done by calculating the population proportions and average network sizes for 
 * when the population is divided into two according to a predefined breakpoint.
 * The breakpoint is varied between and upper and lower bound.
 */
public class BreakPointAnalysis
{
    RdsOptions opt;
    public double lowerBound;
    private double upperBound;
    public double increment;
    public double difference;
    /**
     * Each result array is [2][numAnalyses]. The formatter labels row 0 as the group below the
     * breakpoint and row 1 as the group above.
     */
    private double[][] pprop;
    private double[][] dspopprop;
    private double[][] ansizes;
    private double[][] unansizes;
    private double[][] homophily;
    public int numAnalyses;

    /**
     *  Constructor that initiates an analysis.  This constructor uses breakpoint bounds provided
     *  by the options object.
     */
    public BreakPointAnalysis(RdsOptions opt){ initialize(opt, opt.lb, opt.ub, opt.step); }

    /**
     *  Constructor that initiates an analysis.  This constructor sets the lower and upper bounds
     *  as well as the increment between them.
     */
    public BreakPointAnalysis(RdsOptions opt, double lb, double ub, double step)
    { initialize(opt, lb, ub, step); }

    /* Actual initialization method. */
    private void initialize(RdsOptions opt, double lb, double ub, double step)
    {
        increment = step;
        lowerBound = lb;
        upperBound = ub;
        difference = ub - lb;
        // Counts the breakpoints from lb to ub inclusive. With lb 2, ub 5 and step 0.5, the
        // difference is 3, which gives floor(6) + 1 = 7 breakpoints: 2, 2.5, ..., 5. The small
        // tolerance keeps a quotient such as 0.2/0.2 = 0.99999... from losing the last one.
        int numsteps = ((int)Math.floor(difference/increment + 1e-9) + 1);
        numAnalyses = numsteps;
        pprop = new double[2][numsteps];
        dspopprop = new double[2][numsteps];
        ansizes = new double[2][numsteps];
        unansizes = new double[2][numsteps];
        homophily = new double[2][numsteps];
        // Replaces the caller's breakPoint array. After the loop, it holds only the last
        // breakpoint tried.
        opt.breakPoint = new double[1];
        int ind2 = 0;
        // Runs one full partition analysis per breakpoint. The value goes into opt before each
        // analysis is built from it, and each column ind2 matches the breakpoint lb + ind2 * step.
        for(ind2 = 0; ind2 < numsteps; ind2++){
            opt.breakPoint[0] = lb + ind2 * increment;
            RdsPartitionAnalysis rdspa = new RdsPartitionAnalysis(opt);
            pprop[0][ind2] = rdspa.getLLSPopProp()[0];
            pprop[1][ind2] = rdspa.getLLSPopProp()[1];
            dspopprop[0][ind2] = rdspa.getDSmoothedPopProp()[0];
            dspopprop[1][ind2] = rdspa.getDSmoothedPopProp()[1];
            ansizes[0][ind2] = rdspa.getAvgNetSizes()[0];
            ansizes[1][ind2] = rdspa.getAvgNetSizes()[1];
            unansizes[0][ind2] = rdspa.getUnadjustedAvgNetSizes()[0];
            unansizes[1][ind2] = rdspa.getUnadjustedAvgNetSizes()[1];
            homophily[0][ind2] = rdspa.getHomophily()[0];
            homophily[1][ind2] = rdspa.getHomophily()[1];
        }
    }

    /** Returns resulting population proportions for each breakpoint above and below the given breakpoint. */
    public double[][] getPProp(){ return pprop; }

    /** 
     * Returns resulting average network sizes for each breakpoint above and below the given breakpoint.
     * These values are adjusted for reporting bias.
     */
    public double[][] getANSizes(){ return ansizes; }

    /** Returns resulting unadjusted average network sizes for each breakpoint above and below the given breakpoint. */
    public double[][] getUnANSizes(){ return unansizes; }

    /** Returns the resulting data smoothed population proportions for each breakpoint above and below the given breakpoint. */
    public double[][] getDSPopProp(){ return dspopprop; }

    /** Returns the resulting estimates of homophily for each breakpoint above and below the given breakpoint. */
    public double[][] getHomophily(){ return homophily; }
}
