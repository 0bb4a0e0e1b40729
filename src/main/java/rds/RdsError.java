package rds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Bootstrap of the estimated population proportions. Each re-sample simulates a recruitment
 * chain from the analysis's sample proportions and transition probabilities, counts its
 * transitions into a recruitment matrix and estimates the proportions from that matrix with the
 * analysis's algorithm and network sizes.
 */
public class RdsError {
    /**
     * Unseeded, so the replicates and intervals differ from run to run.
     */
    private Random random = new Random();
    /** One row per kept re-sample, one column per group; re-samples with NaN estimates are dropped. */
    private double[][] replicates;

    public RdsError(RdsPartitionAnalysis rdspa, int numResamples) {
        RdsOptions op = rdspa.getOpt();
        int ng = rdspa.getNumberOfGroups();
        double[] sampleProp = rdspa.getSamplePopulationProportions();
        double[][] tp = rdspa.getTransitionProbabilities();
        double recruitments = 0;
        double[] recruits = new double[ng];
        for (int i = 0; i < ng; i++) {
            for (int j = 0; j < ng; j++) {
                // recruits[i] is row i's sum, the recruitments made by members of group i.
                recruits[i] += rdspa.getRecMat()[i][j];
            }
            recruitments += recruits[i];
        }
        // The chain makes as many transitions as the sample has recruitments: row sums 20 and 32
        // give 52.
        int chainLength = (int) Math.round(recruitments);
        List<double[]> kept = new ArrayList<double[]>();
        for (int r = 0; r < numResamples; r++) {
            double[][] fakegc = new double[ng][ng];
            for (int i = 0; i < ng; i++) {
                // Under enhanced data smoothing every cell starts at 1e-5, so no cell of the
                // simulated matrix is exactly zero.
                Arrays.fill(fakegc[i], op.algorithmType == 2 ? 1e-5 : 0);
            }
            // Each chain starts from a group drawn by sample proportion.
            int current = draw(sampleProp);
            for (int k = 0; k < chainLength; k++) {
                // A group without recruits in the sample ends the chain; a new one starts.
                while (recruits[current] < 0.5) {
                    current = draw(sampleProp);
                }
                int recruit = draw(tp[current]);
                fakegc[current][recruit] += 1;
                current = recruit;
            }
            RdsPartitionAnalysis resample = new RdsPartitionAnalysis(fakegc, rdspa.getAvgNetSizes(),
                rdspa.getUnadjustedAvgNetSizes(), rdspa.getDualAvgNetSizes(), ng, op);
            double[] est = op.algorithmType == 0 ? resample.getLLSPopProp()
                : op.algorithmType == 2 ? resample.getEDSPopProp() : resample.getDSmoothedPopProp();
            // A null or partly NaN estimate drops the whole re-sample, so there can be fewer rows
            // than numResamples.
            boolean nan = est == null;
            for (int g = 0; !nan && g < ng; g++) {
                nan = Double.isNaN(est[g]);
            }
            if (!nan) {
                kept.add(est);
            }
        }
        replicates = kept.toArray(new double[kept.size()][]);
    }

    /** Draws an index with the given probabilities. */
    private int draw(double[] prob) {
        // Cumulative draw that skips non-positive entries: {0.2, 0, 0.8} with u 0.5 gives 2. If
        // rounding leaves the sum at or below u, the last positive index is returned. With no
        // positive entry the result is 0.
        double u = random.nextDouble();
        double sum = 0;
        int last = 0;
        for (int i = 0; i < prob.length; i++) {
            if (prob[i] > 0) {
                sum += prob[i];
                last = i;
                if (u < sum) {
                    return i;
                }
            }
        }
        return last;
    }

    /**
     * One {lower, upper} pair per group: the alpha and 1-alpha quantiles of the group's bootstrap
     * estimates, so alpha 0.05 gives the 90% interval.
     */
    public double[][] confidenceInterval(double alpha) throws ActivationException {
        // Every re-sample was dropped.
        if (replicates.length == 0) {
            throw new ActivationException("No bootstrap re-sample gave an estimate");
        }
        double[][] ci = new double[replicates[0].length][2];
        for (int g = 0; g < ci.length; g++) {
            double[] values = getReplicates(g);
            // quantile needs the values sorted.
            Arrays.sort(values);
            ci[g][0] = quantile(values, alpha);
            ci[g][1] = quantile(values, 1 - alpha);
        }
        return ci;
    }

    /** The kept bootstrap estimates of one group. */
    public double[] getReplicates(int group) {
        double[] values = new double[replicates.length];
        for (int r = 0; r < replicates.length; r++) {
            values[r] = replicates[r][group];
        }
        return values;
    }

    /** All kept bootstrap estimates, one row per re-sample. */
    public double[][] getReplicates() {
        // The internal array itself, so changes made by the caller show in later intervals.
        return replicates;
    }

    /** The p quantile of sorted values, interpolated linearly between neighbouring ranks. */
    static double quantile(double[] sorted, double p) {
        // With 5 values and p 0.05, h is 0.2, which lies 20% of the way from the first value to
        // the second. A single value is returned as it is; an empty array throws.
        double h = p * (sorted.length - 1);
        int lo = (int) Math.floor(h);
        int hi = Math.min(lo + 1, sorted.length - 1);
        return sorted[lo] + (h - lo) * (sorted[hi] - sorted[lo]);
    }

    /** True when the text is a number equal to 0. */
    public static boolean isDoubleZero(String s) {
        try {
            // Also true for "-0" and "0.000". Unparsable text gives false.
            return Double.parseDouble(s) == 0;
        } catch (NumberFormatException ex) {
            return false;
        }
    }
}
