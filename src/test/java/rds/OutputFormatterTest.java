/*
 * Checks that the estimation page prints NaN proportions as text and that label ordering keeps
 * equal labels apart.
 */
package rds;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class OutputFormatterTest {
    @Test
    void estimationPageShowsNaNEstimates() throws Exception {
        RdsPartitionAnalysis rdspa = RdsPartitionAnalysisTest.analyse("age", "complete", "{}");
        String page = new OutputFormatter(rdspa, rdspa.getOpt())
            .estimationPage(new double[rdspa.getNumberOfGroups()][2]);
        assertTrue(page.contains("Estimated Population Proportions"));
        assertTrue(page.contains(">NaN</td>"));
    }

    @Test
    void groupsWithEqualLabelsEachKeepTheirPlace() {
        // Two intervals whose cut points round to the same whole numbers get equal labels.
        assertArrayEquals(new int[] {0, 2, 1}, OutputFormatter.createOrderedMapping(
            new String[] {"Group age 20-20", "Group age 21-inf", "Group age 20-20"}));
    }
}
