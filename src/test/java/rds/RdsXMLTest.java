/*
 * Drives RdsXML as a user does: it writes a control file around the example data, runs the command
 * line, and inspects the HTML report or the options it parses. Separate JVM runs check the
 * messages and exit status when arguments or files are missing.
 */
package rds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The control-file command line, run as a user runs it on the example data. */
class RdsXMLTest {
    /**
     * An absolute path, so the control file finds the data whatever folder it is read from.
     */
    static final String DATA = new File("examples/sample.rds").getAbsolutePath();

    @TempDir
    Path dir;

    /**
     * The control file sets the data, the report path and 300 re-samples, followed by any extra
     * settings and the analysis elements. The report is read only after main returns.
     */
    private String run(String settings, String analyses) throws Exception {
        Path out = dir.resolve("report.html");
        Path xml = dir.resolve("control.xml");
        Files.writeString(xml, "<RDS><file>" + DATA + "</file><outputFile>" + out
            + "</outputFile><numResamples>300</numResamples>" + settings + analyses + "</RDS>");
        RdsXML.main(new String[] {xml.toString()});
        return Files.readString(out);
    }

    private static int count(String text, String part) {
        // The limit -1 keeps trailing empty pieces, so the piece count minus one is the number of
        // occurrences. For example, "a,b," split on "," gives 3 pieces, hence 2. Pattern.quote
        // makes the dots and brackets literal.
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    @Test
    void partitionAnalysesOfEachKindWriteAllThreePages() throws Exception {
        // In the control file, commas separate the bounds of a custom interval where the option
        // text uses spaces. The last analysis crosses sex with age.
        String report = run("", "<partitionAnalysis><variable><name>sex</name><complete></complete>"
            + "</variable></partitionAnalysis>"
            + "<partitionAnalysis><variable><name>age</name><custom>inf,30/31,inf</custom>"
            + "</variable></partitionAnalysis>"
            + "<partitionAnalysis><variable><name>sex</name><custom>M/F</custom></variable>"
            + "</partitionAnalysis>"
            + "<partitionAnalysis><variable><name>age</name><breakpoint>35</breakpoint>"
            + "</variable></partitionAnalysis>"
            + "<partitionAnalysis><variable><name>sex</name><complete></complete></variable>"
            + "<variable><name>age</name><breakpoint>35</breakpoint></variable>"
            + "</partitionAnalysis>");
        // One set of the three pages for each of the five analyses.
        assertEquals(5, count(report, "Recruitment by"));
        assertEquals(5, count(report, "Population estimates"));
        assertEquals(5, count(report, "Adjusted Average Net Sizes"));
        // A crossed group label joins the sex value and the age interval with a dot.
        assertTrue(report.contains("Group F.age -inf-35"));
        assertFalse(report.contains(">--</td>"), "every interval holds its estimate");
    }

    @Test
    void breakpointAnalysisHasOneColumnPerBreakpoint() throws Exception {
        // The first analysis covers breakpoints 30, 35 and 40 with step 5. The second covers 30.0
        // and 30.2 with step 0.2, and its last step must still count as inside the range.
        String report = run("", "<breakpointAnalysis><variable>age</variable><lowerBound>30"
            + "</lowerBound><upperBound>40</upperBound><step>5</step></breakpointAnalysis>"
            + "<breakpointAnalysis><variable>age</variable><lowerBound>30</lowerBound>"
            + "<upperBound>30.2</upperBound><step>0.2</step></breakpointAnalysis>");
        assertFalse(report.contains("out of bounds"));
        for (String bp : new String[] {"30.0", "35.0", "40.0", "30.2"}) {
            // Each breakpoint heads four columns per analysis. 30.0 occurs in both analyses,
            // giving 8.
            assertEquals(bp.equals("30.0") ? 8 : 4, count(report, "\">" + bp + "</th>"), bp);
        }
        assertEquals(4, count(report, "Breakpoint (Data Smoothed)</th>"));
        // The two label patterns do not overlap, because the data-smoothed label ends differently.
        assertEquals(12, count(report, "Breakpoint</th>"), "each row label is a closed cell");
    }

    @Test
    void pulledInNetworkSizesAreClampedToTheControlFileBounds() throws Exception {
        Path xml = dir.resolve("control.xml");
        // Network sizes are pulled in to the range 5 to 12, and only the options of the first
        // analysis are used.
        Files.writeString(xml, "<RDS><file>" + DATA + "</file><pullInOutliers><netLB>5</netLB>"
            + "<netUB>12</netUB></pullInOutliers><partitionAnalysis><variable><name>sex</name>"
            + "</variable></partitionAnalysis></RDS>");
        RdsPartitionAnalysis rdspa = new RdsPartitionAnalysis(new RdsXML(xml.toString()).optionArray[0]);
        assertEquals(5.0, rdspa.getCutOutlierObject().minSize);
        assertEquals(12.0, rdspa.getCutOutlierObject().maxSize);
        for (double size : rdspa.getUnadjustedAvgNetSizes()) {
            // Group averages of clamped sizes stay within the same range.
            assertTrue(size >= 5 && size <= 12, "size " + size);
        }
        assertTrue(run("<pullInOutliers><netLB>5</netLB><netUB>12</netUB></pullInOutliers>",
            "<partitionAnalysis><variable><name>sex</name></variable></partitionAnalysis>")
            .contains("Maximum Network Size</th><td bgcolor = \"99CCCC\">12.0</td>"));
    }

    @Test
    void eachNetworkSizeAdjustmentSolvesWithItsOwnSizes() throws Exception {
        // Settings 0, 1 and 2 select the average, dual and unadjusted net sizes, in that order.
        for (int option = 0; option <= 2; option++) {
            Path xml = dir.resolve("control.xml");
            Files.writeString(xml, "<RDS><file>" + DATA + "</file><adjustAvgNetSizes>" + option
                + "</adjustAvgNetSizes><partitionAnalysis><variable><name>sex</name></variable>"
                + "</partitionAnalysis></RDS>");
            RdsPartitionAnalysis rdspa = new RdsPartitionAnalysis(new RdsXML(xml.toString()).optionArray[0]);
            double[] n = option == 0 ? rdspa.getAvgNetSizes()
                : option == 1 ? rdspa.getDualAvgNetSizes() : rdspa.getUnadjustedAvgNetSizes();
            double[][] p = rdspa.getDSmoothedTransProb();
            // Two groups in balance: p0 * n0 * P01 = p1 * n1 * P10.
            double expected = n[1] * p[1][0] / (n[1] * p[1][0] + n[0] * p[0][1]);
            assertEquals(expected, rdspa.getEstPopProp()[0], 1e-9, "option " + option);
        }
    }

    private static Process java(String... args) throws Exception {
        // A separate JVM with this test's Java home and class path runs RdsXML with its error
        // output merged, so a process exit is read as a status instead of ending the tests.
        String[] cmd = new String[args.length + 4];
        cmd[0] = System.getProperty("java.home") + "/bin/java";
        cmd[1] = "-cp";
        cmd[2] = System.getProperty("java.class.path");
        cmd[3] = "rds.RdsXML";
        System.arraycopy(args, 0, cmd, 4, args.length);
        return new ProcessBuilder(cmd).redirectErrorStream(true).start();
    }

    @Test
    void missingArgumentOrFileExitsWithItsMessage() throws Exception {
        // With no argument, main prints its message and exits with status 1. A path to an absent
        // control file gives a different message.
        Process none = java();
        assertTrue(new String(none.getInputStream().readAllBytes()).contains("File not found!"));
        assertEquals(1, none.waitFor());
        Process missing = java(dir.resolve("absent.xml").toString());
        assertTrue(new String(missing.getInputStream().readAllBytes()).contains("file not found"));
        assertEquals(1, missing.waitFor());

        // A control file naming no data file that exists, or a variable without a name, ends
        // with its fault, not with a crash in the analyses.
        String[] faulty = {"<file>" + dir.resolve("absent.rds") + "</file>",
            "<file>" + DATA + "</file>"};
        String[] told = {"FileNotFound", "Variable has no name"};
        for (int f = 0; f < faulty.length; f++) {
            Path xml = dir.resolve("faulty.xml");
            Files.writeString(xml, "<RDS>" + faulty[f] + "<partitionAnalysis><variable><complete>"
                + "</complete></variable></partitionAnalysis></RDS>");
            Process p = java(xml.toString());
            String shown = new String(p.getInputStream().readAllBytes());
            assertTrue(shown.contains(told[f]) && !shown.contains("NullPointerException"), shown);
            assertEquals(1, p.waitFor());
        }
    }

    @Test
    void withoutOutputFileTheReportGoesBesideTheDataFile() throws Exception {
        Path data = dir.resolve("copy.rds");
        Files.copy(new File(DATA).toPath(), data);
        Path xml = dir.resolve("control.xml");
        // Quotes around the data path must be accepted. With no outputFile, the report takes the
        // data file's name plus .html.
        Files.writeString(xml, "<RDS><file>\"" + data + "\"</file><numResamples>100</numResamples>"
            + "<partitionAnalysis><variable><name>sex</name></variable></partitionAnalysis></RDS>");
        RdsXML.main(new String[] {xml.toString()});
        Matcher m = Pattern.compile("Population estimates").matcher(
            Files.readString(dir.resolve("copy.rds.html")));
        assertTrue(m.find());
    }
}
