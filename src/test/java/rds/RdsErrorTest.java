/*
 * Checks the bootstrap intervals from RdsError against its own replicates, its failure when no
 * re-sample gives an estimate, its zero test on number strings, and the ratios built by
 * RdsRatioAnalysis from the same replicates.
 */
package rds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RdsErrorTest {
    @Test
    void intervalRunsFromTheAlphaToTheOneMinusAlphaQuantile() throws Exception {
        RdsPartitionAnalysis rdspa = RdsPartitionAnalysisTest.analyse("sex", "complete", "{}");
        // 2000 re-samples, enough that each bound sits near its 5% rank.
        RdsError rdsE = new RdsError(rdspa, 2000);
        double[][] ci = rdsE.confidenceInterval(0.05);
        assertEquals(2, ci.length);
        for (int g = 0; g < 2; g++) {
            // The point estimate must lie strictly inside its group's interval.
            assertTrue(ci[g][0] < rdspa.getEstPopProp()[g] && rdspa.getEstPopProp()[g] < ci[g][1]);
            double[] values = rdsE.getReplicates(g);
            int below = 0;
            int atOrBelow = 0;
            int above = 0;
            int atOrAbove = 0;
            for (double v : values) {
                below += v < ci[g][0] ? 1 : 0;
                atOrBelow += v <= ci[g][0] ? 1 : 0;
                above += v > ci[g][1] ? 1 : 0;
                atOrAbove += v >= ci[g][1] ? 1 : 0;
            }
            // With ties, the 5% rank falls among the replicates equal to the bound.
            double rank = 0.05 * (values.length - 1);
            assertTrue(below <= rank + 1 && atOrBelow >= rank, below + " " + atOrBelow);
            assertTrue(above <= rank + 1 && atOrAbove >= rank, above + " " + atOrAbove);
        }
        double[][] wider = rdsE.confidenceInterval(0.01);
        // A smaller alpha must widen group 0's interval on both sides.
        assertTrue(wider[0][0] < ci[0][0] && wider[0][1] > ci[0][1]);
    }

    @Test
    void withoutAnEstimateInAnyResampleThereIsNoInterval() throws Exception {
        // Some ages recruit nobody, so the data-smoothed estimates are NaN in every re-sample.
        RdsError rdsE = new RdsError(RdsPartitionAnalysisTest.analyse("age", "complete", "{}"), 50);
        // Re-samples without an estimate are dropped, leaving no replicates, so asking for an
        // interval throws ActivationException.
        assertEquals(0, rdsE.getReplicates().length);
        assertThrows(ActivationException.class, () -> rdsE.confidenceInterval(0.05));
    }

    @Test
    void isDoubleZeroIsTrueOnlyForNumbersEqualToZero() {
        assertTrue(RdsError.isDoubleZero("0") && RdsError.isDoubleZero("0.0") && RdsError.isDoubleZero("-0"));
        // A string that is not a number gives false here rather than throwing.
        assertFalse(RdsError.isDoubleZero("12") || RdsError.isDoubleZero("-1") || RdsError.isDoubleZero("none"));
    }

    @Test
    void prevalenceIsTheRatioOfEstimatesWithBootstrapBounds() throws Exception {
        RdsPartitionAnalysis rdspa = RdsPartitionAnalysisTest.analyse("sex", "complete", "{}");
        RdsError rdsE = new RdsError(rdspa, 500);
        double[] est = rdspa.getEstPopProp();
        // The numerator groups are {0} and the denominator groups are {1}, so the prevalence is
        // the ratio of the two estimates.
        RdsRatioAnalysis ratio = new RdsRatioAnalysis(rdspa, rdsE, new int[] {0}, new int[] {1}, 0.05);
        assertEquals(est[0] / est[1], ratio.getPrevalence(), 1e-12);
        // Over both groups the ratio is the group's own share, so its bounds are the interval's.
        RdsRatioAnalysis share = new RdsRatioAnalysis(rdspa, rdsE, new int[] {1}, new int[] {0, 1}, 0.05);
        assertEquals(est[1], share.getPrevalence(), 1e-12);
        assertEquals(rdsE.confidenceInterval(0.05)[1][0], share.getLowerBound(), 1e-12);
        assertEquals(rdsE.confidenceInterval(0.05)[1][1], share.getUpperBound(), 1e-12);
    }
}
