package rds;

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
}
