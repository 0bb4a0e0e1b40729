package rds;

import java.util.Arrays;

/**
 * Prevalence as a ratio of estimated population proportions: the sum over the numerator groups
 * divided by the sum over the denominator groups, with bounds from the bootstrap re-samples.
 */
public class RdsRatioAnalysis {
    /**
     * The group arrays are kept as given, not copied.
     */
    private int[] numeratorGroups;
    private int[] denominatorGroups;
    private double prevalence;
    private double lowerBound = Double.NaN;
    private double upperBound = Double.NaN;

    /**
     * The bounds are the alpha and 1-alpha quantiles of the ratio over the kept re-samples of
     * rdsE; they stay NaN when no re-sample gives a ratio.
     */
    public RdsRatioAnalysis(RdsPartitionAnalysis rdspa, RdsError rdsE, int[] numeratorGroups,
            int[] denominatorGroups, double alpha) {
        this.numeratorGroups = numeratorGroups;
        this.denominatorGroups = denominatorGroups;
        // NaN when both sums are 0. Infinite when only the denominator sum is 0.
        prevalence = ratio(rdspa.getEstPopProp());
        double[][] replicates = rdsE.getReplicates();
        double[] ratios = new double[replicates.length];
        int n = 0;
        for (int r = 0; r < replicates.length; r++) {
            double q = ratio(replicates[r]);
            // Only NaN ratios are dropped. An infinite ratio is kept and sorts last.
            if (!Double.isNaN(q)) {
                ratios[n++] = q;
            }
        }
        if (n > 0) {
            // Trims the unfilled zero tail so that it is neither sorted nor quantiled.
            ratios = Arrays.copyOf(ratios, n);
            Arrays.sort(ratios);
            lowerBound = RdsError.quantile(ratios, alpha);
            upperBound = RdsError.quantile(ratios, 1 - alpha);
        }
    }

    private double ratio(double[] est) {
        double num = 0;
        double den = 0;
        // An index listed twice counts twice. Numerator {0} and denominator {0, 1} with estimates
        // 0.3 and 0.7 give 0.3.
        for (int i = 0; i < numeratorGroups.length; i++) {
            num += est[numeratorGroups[i]];
        }
        for (int i = 0; i < denominatorGroups.length; i++) {
            den += est[denominatorGroups[i]];
        }
        return num / den;
    }

    public double getPrevalence() {
        return prevalence;
    }

    public double getLowerBound() {
        return lowerBound;
    }

    public double getUpperBound() {
        return upperBound;
    }

    public int[] getNumeratorGroups() {
        return numeratorGroups;
    }

    public int[] getDenominatorGroups() {
        return denominatorGroups;
    }
}
