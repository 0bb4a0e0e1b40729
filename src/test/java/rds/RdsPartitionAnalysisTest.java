/*
 * Builds analyses of the example data through RdsOptions and checks the groups they assign.
 * Covered are complete, custom, breakpoint and continuous partitions of one variable, two
 * variables crossed, rejected custom partitions, outlier trimming by percent, and a network size
 * that is not a number.
 */
package rds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class RdsPartitionAnalysisTest {

    /**
     * The four arrays run in parallel, one entry per variable: its name, analysis type, partition
     * text and breakpoint. The continuous setting is fixed at 12 for every test.
     */
    static RdsOptions options(String[] names, String[] types, String[] partitions, double[] bps)
            throws IOException {
        RdsOptions opt = new RdsOptions(new RdsDataFile("examples/sample.rds"));
        opt.dataToInclude = names;
        opt.analysisType = types;
        opt.userDefinedPartition = partitions;
        opt.breakPoint = bps;
        opt.continuous = new String[] {"12", "12"};
        return opt;
    }

    /**
     * Single-variable shortcut with the breakpoint fixed at 35.
     */
    static RdsPartitionAnalysis analyse(String name, String type, String partition) throws IOException {
        return new RdsPartitionAnalysis(options(new String[] {name}, new String[] {type},
            new String[] {partition}, new double[] {35}));
    }

    /** The age of respondent i, or -1 when it is missing. */
    static int age(RdsPartitionAnalysis rdspa, int i) {
        // Attribute column 0 is sex and column 1 is age. The missing string -1 parses to -1.
        return Integer.parseInt(rdspa.getRdsDataFile().getAttributeData()[i][1]);
    }

    @Test
    void completeGivesOneGroupPerValueAndLeavesMissingValuesOut() throws Exception {
        RdsPartitionAnalysis rdspa = analyse("sex", "complete", "{}");
        assertEquals(2, rdspa.getNumberOfGroups());
        String[][] data = rdspa.getRdsDataFile().getAttributeData();
        int[] groups = rdspa.getGroupMembershipArray();
        // Respondents with a missing sex value get group -1, and any other value goes to group 0
        // if it equals respondent 0's value, otherwise to group 1.
        for (int i = 0; i < groups.length; i++) {
            // Groups are numbered in the order their values first appear.
            assertEquals(data[i][0].equals("-1") ? -1 : data[i][0].equals(data[0][0]) ? 0 : 1, groups[i]);
        }
        double sum = 0;
        for (double p : rdspa.getEstPopProp()) {
            sum += p;
        }
        // The estimated proportions over the two groups must sum to one.
        assertEquals(1.0, sum, 1e-9);
    }

    @Test
    void intervalBreakpointAndContinuousBoundsSplitTheAges() throws Exception {
        // Slash-separated intervals with spaces between the bounds: -inf to 30 and 31 to inf, so
        // ages up to 30 go to group 0.
        RdsPartitionAnalysis custom = analyse("age", "custom", "inf 30/31 inf");
        // With breakpoint 35, ages below 35 form group 0 and 35 and above form group 1.
        RdsPartitionAnalysis breakpoint = analyse("age", "breakpoint", "{}");
        // The spelling continous is the type string the analysis accepts here. Tracing the
        // expected count, 55 / 12 ≈ 4.58, its square root ≈ 2.14, which rounds to 2 groups.
        RdsPartitionAnalysis continuous = analyse("age", "continous", "{}");
        assertEquals(2, continuous.getNumberOfGroups(), "round(sqrt(55 / 12)) groups");
        // 0 and 100 start the running maximum and minimum. Respondents with group -1 touch
        // neither.
        int maxLow = 0;
        int minHigh = 100;
        for (int i = 0; i < custom.getGroupMembershipArray().length; i++) {
            int age = age(custom, i);
            int expected = age == -1 ? -1 : age <= 30 ? 0 : 1;
            assertEquals(expected, custom.getGroupMembershipArray()[i]);
            expected = age == -1 ? -1 : age < 35 ? 0 : 1;
            assertEquals(expected, breakpoint.getGroupMembershipArray()[i]);
            int group = continuous.getGroupMembershipArray()[i];
            if (group == 0) {
                maxLow = Math.max(maxLow, age);
            } else if (group == 1) {
                minHigh = Math.min(minHigh, age);
            }
        }
        assertTrue(maxLow < minHigh, "continuous groups are ordered intervals");
    }

    @Test
    void categoriesAndTwoFieldsCrossIntoGroups() throws Exception {
        RdsPartitionAnalysis rdspa = new RdsPartitionAnalysis(options(new String[] {"sex", "age"},
            new String[] {"custom", "breakpoint"}, new String[] {"m/f", "{}"}, new double[] {0, 35}));
        assertEquals(4, rdspa.getNumberOfGroups());
        for (int i = 0; i < rdspa.getGroupMembershipArray().length; i++) {
            String sex = rdspa.getRdsDataFile().getAttributeData()[i][0];
            int age = age(rdspa, i);
            int expected = sex.equals("-1") || age == -1 ? -1
                : (sex.equals("M") ? 0 : 2) + (age < 35 ? 0 : 1);
            assertEquals(expected, rdspa.getGroupMembershipArray()[i]);
        }
    }

    @Test
    void customPartitionsMustNotOverlapAndMustCoverEveryValue() {
        // 25 to 40 overlaps -inf to 30, so construction fails with a message naming the variable.
        String overlap = assertThrows(IllegalArgumentException.class,
            () -> analyse("age", "custom", "inf 30/25 40/41 inf")).getMessage();
        assertTrue(overlap.startsWith("Custom bounds overlap for variable age"), overlap);
        // M listed in two groups is an overlap of categories.
        String categories = assertThrows(IllegalArgumentException.class,
            () -> analyse("sex", "custom", "M/M F")).getMessage();
        assertTrue(categories.contains("overlap for variable sex for value 'M'"), categories);
        // Ages 31 to 39 fall in no interval, and the message must name an uncovered value such as
        // 35.
        String uncovered = assertThrows(IllegalArgumentException.class,
            () -> analyse("age", "custom", "inf 30/40 inf")).getMessage();
        assertTrue(uncovered.contains("not accounted for") && uncovered.contains("35"), uncovered);
    }

    @Test
    void percentOutliersWinOverCarriedBounds() throws Exception {
        RdsOptions opt = options(new String[] {"sex"}, new String[] {"complete"},
            new String[] {"{}"}, new double[] {0});
        // Both fixed bounds and a percent are set. The test shows the percent limits are used and
        // written back into the options.
        opt.cutOutliers = true;
        opt.netSizesLowerBound = 2;
        opt.netSizesUpperBound = 40;
        opt.percent = 10;
        CutOutlierObject limits = new RdsPartitionAnalysis(opt).getCutOutlierObject();
        // 10% of the 53 positive sizes is 5 pulled in on each side: the 6th smallest and largest.
        assertEquals(5.0, limits.minSize);
        assertEquals(18.0, limits.maxSize);
        // The upper bound in the options is overwritten with the trimmed limit, while the lower
        // bound is not checked.
        assertEquals(18, opt.netSizesUpperBound);
    }

    @Test
    void aNetSizeThatIsNoNumberIsLeftOutAndFlagged() throws Exception {
        RdsOptions opt = options(new String[] {"sex"}, new String[] {"complete"},
            new String[] {"{}"}, new double[] {0});
        // The network size of row 5 is changed in place in the loaded data before the analysis
        // reads it.
        opt.rdsDataFile1.getMainRdsDataStringForm()[5][1] = "many";
        RdsPartitionAnalysis rdspa = new RdsPartitionAnalysis(opt);
        assertEquals(2, rdspa.getNumberOfGroups());
        // The row is left out of the sizes, the two sex groups remain, and the data file is
        // flagged.
        assertTrue(rdspa.getRdsDataFile().getIncorrectDataForm());
    }
}
