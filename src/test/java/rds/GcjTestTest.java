/*
 * Runs the GcjTest command line on the example data split by sex and reads back the HTML file it
 * writes. The file must carry the recruitment, adjusted net size and confidence interval sections,
 * with every interval cell filled.
 */
package rds;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GcjTestTest {
    @Test
    void writesTheThreePagesWithIntervals(@TempDir Path dir) throws Exception {
        Path out = dir.resolve("sex.html");
        GcjTest.main(new String[] {"examples/sample.rds", "sex", out.toString()});
        String page = Files.readString(out);
        assertTrue(page.contains("Recruitment by sex"));
        assertTrue(page.contains("Adjusted Average Net Sizes"));
        assertTrue(page.contains("Confidence Interval (alpha=0.05)"));
        assertFalse(page.contains(">--</td>"), "the intervals hold the estimates");
    }
}
