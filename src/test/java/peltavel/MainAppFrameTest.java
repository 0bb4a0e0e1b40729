/*
 * Drives the main window end to end through its menu items, buttons, panels and dialogs, as a user
 * would. The DialogAnswerer daemon thread answers each modal dialog from its queue of files and
 * values and records each message shown, so a test queues answers before triggering the action
 * that opens the dialog. Each test opens a fresh visible frame after draining earlier messages,
 * and ends by disposing every window. Helpers open a data file, set up and run a partition
 * analysis, read a saved output page by its selector name, and read back the data of the chart on
 * show. The exit test runs main in a child JVM, because exiting ends the whole process.
 */
package peltavel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jas.hist.JASHist;
import jas.hist.JASHistData;
import jas.hist.Rebinnable1DHistogramData;
import jas.hist.Rebinnable2DHistogramData;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import rds.RdsDataFile;
import rds.WavesEstimation;

/** The Swing program, driven through its main window as a user drives it. */
class MainAppFrameTest {
    /**
     * A relative path, resolved against the directory the tests run in; the tests expect this file
     * to hold 56 records.
     */
    static final File DATA = new File("examples/sample.rds");

    /**
     * JUnit gives each test a new temporary directory for the files it writes.
     */
    @TempDir
    Path dir;

    MainAppFrame frame;

    @BeforeEach
    void start() {
        // Drains messages left over from earlier tests, so each test counts only its own.
        DialogAnswerer.taken();
        frame = new MainAppFrame();
        frame.setVisible(true);
    }

    @AfterEach
    void close() {
        // Closes the frame and any dialog a test left open before the next test builds its frame.
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    void open(File file) {
        // The file is queued first because the action shows a modal file chooser, which blocks
        // this call until the answerer approves it with the next queued answer.
        DialogAnswerer.INSTANCE.answers.add(file);
        frame.jMenuItem1_actionPerformed(null);
    }

    /**
     * Types text into a field whose listener reads the text and the typed key, the caret at the
     * end. A control key comes last with the text as its edit left it: "1\b" is backspace on "12".
     */
    static void type(JTextField field, String text) {
        // Example "71": the field is set to "7", the caret to 1, and '1' is typed. Example "1\b":
        // the field is set to "1" and backspace is typed with the text left as it is.
        field.setText(text.substring(0, text.length() - 1));
        field.setCaretPosition(text.length() - 1);
        key(field, text.charAt(text.length() - 1));
    }

    static void key(JTextField field, char c) {
        // Component.dispatchEvent delivers the event on this thread, so the field's key listeners
        // have run before this returns.
        field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
    }

    /** Moves each "name[:type[:value]]" to the analysed list in the partition panel and analyses. */
    void partition(String... variables) {
        // The dialog is opened only when it is not already on show, because a refused analysis
        // leaves it open.
        if (frame.partitionDialog == null || !frame.partitionDialog.isShowing()) {
            frame.jMenuItem7_actionPerformed(null);
        }
        PartitionPanel p = frame.partitionPanel;
        // Index 0 is selected on each pass because each move shrinks the analysed list; the loop
        // ends with that list empty.
        while (p.jList2.getModel().getSize() > 0) {
            p.jList2.setSelectedIndex(0);
            p.btnLeft.doClick();
        }
        for (String v : variables) {
            // "age:breakpoint:35" splits into {"age", "breakpoint", "35"}, and "age:continuous"
            // into two parts that pick the continuous button. A plain name such as "sex" leaves
            // the type buttons untouched.
            String[] s = v.split(":");
            p.jList1.setSelectedValue(s[0], false);
            p.btnRight.doClick();
            if (s.length > 1 && s[1].equals("breakpoint")) {
                p.rbtnBreakpoint.doClick();
                p.txtBrkpoint.setText(s[2]);
                // setText fires no key event, so a key release is sent to let the field's key
                // listeners read the new breakpoint text.
                p.txtBrkpoint.dispatchEvent(new KeyEvent(p.txtBrkpoint, KeyEvent.KEY_RELEASED, 0, 0,
                    KeyEvent.VK_0, '0'));
            } else if (s.length > 1 && s[1].equals("custom")) {
                p.rbtnCustom.doClick();
                // The custom bounds go through type, so "inf 30/31 inf\b" sets "inf 30/31 inf" and
                // then presses backspace.
                type(p.txtCustom, s[2]);
            } else if (s.length > 1) {
                p.rbtnContinuous.doClick();
            }
        }
        // The analysis runs on this thread; a refusal shows a message that the answerer records.
        p.btnAnalyze.doClick();
    }

    /**
     * Page texts are looked up by the position of their name in the page selector; the result is
     * null when no page has that name.
     */
    String page(String name) {
        for (int i = 0; i < frame.jComboBox1.getItemCount(); i++) {
            if (name.equals(frame.jComboBox1.getItemAt(i))) {
                return (String) frame.pageTexts.get(i);
            }
        }
        return null;
    }

    /** The values the chart on show draws, after painting it. */
    double[] chartData() throws Exception {
        // The chart on show is the chart panel's first child.
        JASHist chart = (JASHist) frame.chartPanel.getComponent(0);
        // Layout and painting run on the event thread into a 400 by 300 off-screen image, and
        // invokeAndWait holds the test until they finish.
        SwingUtilities.invokeAndWait(() -> {
            frame.chartPanel.validate();
            chart.paint(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB).createGraphics());
        });
        Object source = ((JASHistData) chart.getDataSources().nextElement()).getDataSource();
        if (source instanceof Rebinnable2DHistogramData) {
            // The first matrix of a 2D source is flattened row by row: a 2 by 2 transition matrix
            // reads tp[0][0], tp[0][1], tp[1][0], tp[1][1].
            double[][] m = ((Rebinnable2DHistogramData) source).rebin(0, 0, 0, 0, 0, 0, false, false, false)[0];
            return Arrays.stream(m).flatMapToDouble(Arrays::stream).toArray();
        }
        // A 1D source yields the first array of its rebinned data.
        return ((Rebinnable1DHistogramData) source).rebin(0, 0, 0, false, false)[0];
    }

    @Test
    void windowOpensWithItsMenusChartButtonsSelectorsAndWavesPanel() {
        // The bar must have 4 menus holding 17 menu items in all, each with exactly one action
        // listener; the item's text labels a failure.
        assertEquals(4, frame.jMenuBar1.getMenuCount());
        int items = 0;
        for (int m = 0; m < 4; m++) {
            for (Component item : frame.jMenuBar1.getMenu(m).getMenuComponents()) {
                if (item instanceof JMenuItem) {
                    assertEquals(1, ((JMenuItem) item).getActionListeners().length, ((JMenuItem) item).getText());
                    items++;
                }
            }
        }
        assertEquals(17, items);
        for (JButton b : new JButton[] {frame.jButton1, frame.jButton2, frame.jButton3, frame.jButton4,
                frame.jButton5, frame.jButton6, frame.wavesEstimationPanel1.jButton1}) {
            // Each of the seven buttons must be on show with exactly one action listener.
            assertTrue(b.isShowing() && b.getActionListeners().length == 1, b.getText());
        }
        assertTrue(frame.jComboBox1.isShowing() && frame.jComboBox2.isShowing() && frame.jComboBox3.isShowing());
    }

    @Test
    void faultyDataFilesAreRefusedByTheirFaultAndTheEarlierFileStays() throws Exception {
        open(DATA);
        RdsDataFile first = frame.rdsDataFile;
        assertEquals(56, first.getSampleSize());
        List<String> lines = Files.readAllLines(DATA.toPath());
        String shortRow = lines.get(11).substring(0, lines.get(11).indexOf('\t', 4));
        String[][] cases = {
            {"RDS FILE", lines.get(1), lines.get(11), "header (first line)"},
            {"RDS", lines.get(1).replace("56", "60"), lines.get(11), "sample size (60)"},
            {"RDS", lines.get(1), shortRow, "record 10 is missing or has too few fields"}};
        // Each case rewrites all three lines, so no fault from an earlier case carries over.
        for (String[] c : cases) {
            lines.set(0, c[0]);
            lines.set(1, c[1]);
            lines.set(11, c[2]);
            Path bad = dir.resolve("bad.rds");
            Files.write(bad, lines);
            open(bad.toFile());
            List<String> shown = DialogAnswerer.taken();
            assertEquals(1, shown.size());
            assertTrue(shown.get(0).contains(c[3]), shown.get(0));
            // A refused file must leave the earlier data file object in place.
            assertSame(first, frame.rdsDataFile);
        }
    }

    @Test
    void eachOptionSetInTheDialogIsUsedByTheNextAnalysis() {
        open(DATA);
        frame.jMenuItem7_actionPerformed(null);
        frame.jMenuItem6_actionPerformed(null);
        OptionPanel o = frame.optionPanel;
        o.jTextField3.setText("0.1");
        o.jTextField4.setText("300");
        o.atJrb1.setSelected(true);
        o.radioArithmeticMean.setSelected(true);
        o.jCheckBox2.setSelected(true);
        o.comboMeanCellSize.setSelectedIndex(1);
        o.textDegreeEstimate.setText("inf 5/6 inf");
        // A percent of 70 is refused with a message naming the range from 0 to 50, and the dialog
        // stays open; 10 is then accepted and closes it.
        o.textPercent.setText("70");
        o.jButton2.doClick();
        assertTrue(DialogAnswerer.taken().get(0).contains("from 0 to 50"));
        assertTrue(frame.optionDialog.isShowing());
        o.textPercent.setText("10");
        o.jButton2.doClick();
        assertFalse(frame.optionDialog.isShowing());
        frame.jMenuItem6_actionPerformed(null);
        key(frame.optionPanel.jTextField3, '\u007f');
        assertTrue(DialogAnswerer.taken().isEmpty(), "the Delete key");
        assertEquals("0.1", frame.optionPanel.jTextField3.getText());
        frame.optionPanel.jButton2.doClick();
        // Only the next analysis shows whether the options were taken, since the test reads them
        // from that analysis.
        partition("sex");
        rds.RdsOptions used = frame.rdspa.getOpt();
        assertEquals(0.1, used.alpha);
        assertEquals(300, used.numResamples);
        // At most 300, because bootstrap re-samples with NaN estimates are dropped.
        assertTrue(frame.rdsE.getReplicates().length <= 300);
        assertEquals(0, used.algorithmType);
        assertEquals(2, used.adjustmentOption);
        assertTrue(used.cutOutliers);
        assertEquals(10, used.percent);
        assertFalse(used.useMeanCellSize);
        assertEquals("inf 5/6 inf", used.customPartition);
        assertTrue(page("Estimation").contains("alpha=0.1"));
    }

    @Test
    void partitionAnalysesOfEachTypeShowTheirPagesAndAWrongPartitionIsTold() {
        open(DATA);
        // Sex and each age partition give 2 groups, while sex combined with age cut at 35 gives 2
        // by 2 = 4. The last run ends with a backspace, so it analyses the same custom bounds as
        // the third run.
        String[][] runs = {{"sex"}, {"age:breakpoint:35"}, {"age:custom:inf 30/31 inf"},
            {"age:continuous"}, {"sex", "age:breakpoint:35"}, {"age:custom:inf 30/31 inf\b"}};
        int[] groups = {2, 2, 2, 2, 4, 2};
        for (int r = 0; r < runs.length; r++) {
            partition(runs[r]);
            assertEquals(groups[r], frame.rdspa.getNumberOfGroups(), runs[r][0]);
            assertTrue(page("Recruitment").contains("Recruitment by"));
            assertTrue(page("Estimation").contains("Population estimates"));
            assertTrue(page("Network Sizes").contains("Adjusted Average Net Sizes"));
            assertFalse(frame.partitionDialog.isShowing());
        }
        // None of the six runs may have raised a message.
        assertTrue(DialogAnswerer.taken().isEmpty());
        frame.jMenuItem7_actionPerformed(null);
        assertTrue(frame.partitionPanel.rbtnBreakpoint.isEnabled(), "the analysed attribute's type can change");
        Object before = frame.rdspa;
        // The bounds 30 and then 25 overlap, so the analysis is refused: the earlier result stays
        // and the dialog stays open.
        partition("age:custom:inf 30/25 40/41 inf");
        assertTrue(DialogAnswerer.taken().get(0).contains("Custom bounds overlap for variable age"));
        assertSame(before, frame.rdspa);
        assertTrue(frame.partitionDialog.isShowing());
    }

    @Test
    void pageSelectorShowsEachPageAndThePagesSaveAsHtmlAndText() throws Exception {
        open(DATA);
        partition("sex");
        // After one analysis the selector holds three pages: Recruitment, Estimation and Network
        // Sizes.
        assertEquals(3, frame.jComboBox1.getItemCount());
        frame.jComboBox1.setSelectedItem("Network Sizes");
        assertTrue(frame.jEditorPane1.getText().contains("Affiliation Matrix"));
        frame.jComboBox1.setSelectedItem("Estimation");
        assertTrue(frame.jEditorPane1.getText().contains("Population estimates"));
        File html = dir.resolve("out.html").toFile();
        File text = dir.resolve("out.txt").toFile();
        // Each file is queued just before its save action opens the chooser: jMenuItem2 writes
        // HTML and jMenuItem3 plain text.
        DialogAnswerer.INSTANCE.answers.add(html);
        frame.jMenuItem2_actionPerformed(null);
        DialogAnswerer.INSTANCE.answers.add(text);
        frame.jMenuItem3_actionPerformed(null);
        String saved = Files.readString(html.toPath());
        // The HTML file must hold all three pages, while the text file must hold no '<' at all.
        assertTrue(saved.contains("<table") && saved.contains("Recruitment by sex")
            && saved.contains("Population estimates") && saved.contains("Affiliation Matrix"));
        String plain = Files.readString(text.toPath());
        assertTrue(plain.contains("Population estimates") && !plain.contains("<"));
    }

    EditData editor() {
        frame.jMenuItem4_actionPerformed(null);
        EditData newest = null;
        for (Window w : Window.getWindows()) {
            // Keeps the last showing editor in the window list, because earlier editors may also
            // still be listed.
            newest = w instanceof EditData && w.isShowing() ? (EditData) w : newest;
        }
        return newest;
    }

    @Test
    void editDataSavesReplacesImputesAndAddsWeights() throws Exception {
        open(DATA);
        EditData editor = editor();
        assertEquals(56, editor.jTable1.getRowCount());
        editor.jTable1.setValueAt("R1", 0, 0);
        File saved = dir.resolve("edited.rds").toFile();
        DialogAnswerer.INSTANCE.answers.add(saved);
        editor.jButton4.doClick();
        RdsDataFile reread = new RdsDataFile(saved.getPath());
        // The saved file must read back with a valid header, sample size and dimensions, the
        // edited first cell, and an unchanged last record.
        assertFalse(reread.getIncorrectHeader() || reread.incorrectSampleSize || reread.getIncorrectDataDimension());
        assertEquals("R1", reread.getMainRdsDataStringForm()[0][0]);
        assertArrayEquals(frame.rdsDataFile.getMainRdsDataStringForm()[55], reread.getMainRdsDataStringForm()[55]);

        // The frame's own array is kept so the replace and impute edits can be checked on it
        // directly.
        String[][] data = frame.rdsDataFile.getMainRdsDataStringForm();
        editor.replaceButton.doClick();
        editor.rmd.jComboBox1.setSelectedItem("sex");
        editor.rmd.jTextField1.setText("U");
        editor.rmd.jButton1.doClick();
        assertEquals("U", data[11][6]);
        editor.imputeButton.doClick();
        editor.imd.jComboBox1.setSelectedItem("age");
        editor.imd.jButton1.doClick();
        // Imputing age must put the median age, 35, into record 26.
        assertEquals("35", data[26][7], "the median age");

        editor.buttonImputeDegree.doClick();
        // Degree imputation before any analysis is refused, and record 16 keeps "-1".
        assertTrue(DialogAnswerer.taken().get(0).contains("partition analysis"));
        assertEquals("-1", data[16][1]);
        partition("sex");
        editor = editor();
        editor.buttonImputeDegree.doClick();
        // After an analysis, record 16 gets its group's average net size, rounded half up to three
        // places; for example, 7.42857 is written as "7.429".
        assertEquals(new java.math.BigDecimal(frame.rdspa.getAvgNetSizes()[frame.rdspa.getGroupMembershipArray()[16]])
            .setScale(3, java.math.RoundingMode.HALF_UP).toString(), data[16][1]);
        editor.addWeightsButton.doClick();
        assertEquals("Sample Weights", editor.jTable1.getColumnName(8));
        // Column 8 holds each record's group population weight, as formatted by Double.toString.
        assertEquals(Double.toString(frame.rdspa.getPopulationWeights()[frame.rdspa.getGroupMembershipArray()[0]]),
            editor.jTable1.getValueAt(0, 8));
    }

    @Test
    void reAnalysisReplacesTheMissingCodeOfEachTraitGivenAValue() {
        open(DATA);
        partition("sex");
        frame.jMenuItem5_actionPerformed(null);
        type(frame.reAnalyze1.jTextField1, "x");
        // A non-digit is refused and the field stays empty. "71" followed by "7\b" leaves "7" as
        // the code that replaces the missing values.
        assertEquals("", frame.reAnalyze1.jTextField1.getText());
        type(frame.reAnalyze1.jTextField1, "71");
        type(frame.reAnalyze1.jTextField1, "7\b");
        frame.reAnalyze1.jButton1.doClick();
        assertEquals("7", frame.rdsDataFile.getMainRdsDataStringForm()[11][6]);
        // Record 11's missing sex becomes "7", which adds a third group.
        assertEquals(3, frame.rdspa.getNumberOfGroups(), "F, M and 7");
        assertTrue(page("Recruitment").contains("Group 7"));
    }

    @Test
    void wavesEstimationRunsFromTheDialogAndFromThePanel() {
        open(DATA);
        partition("sex");
        frame.jMenuItem11_actionPerformed(null);
        type(frame.wed.jTextField2, "x");
        // A refused "x" leaves the default "1"; afterwards "21", then a backspace leaving "2",
        // then Enter leave "2".
        assertEquals("1", frame.wed.jTextField2.getText());
        type(frame.wed.jTextField2, "21");
        type(frame.wed.jTextField2, "2\b");
        type(frame.wed.jTextField2, "2\n");
        frame.wed.jButton1.doClick();
        // Runs the same estimation from initial group 2 so the test can compare the page's wave
        // count with it.
        WavesEstimation we = new WavesEstimation(frame.rdspa.getTransitionProbabilities(), 2,
            frame.rdspa.getEquil(), 0.02);
        assertTrue(we.numberOfWaves > 0);
        assertTrue(page("Waves").contains("Group with initial recruit: 2"));
        assertTrue(page("Waves").contains("Number of waves: " + we.numberOfWaves));
        assertFalse(frame.wed.isShowing());
        type(frame.wavesEstimationPanel1.jTextField1, "x");
        // The panel's field also refuses "x" and keeps "1", and its convergence radius of 0.5 must
        // appear on the page.
        assertEquals("1", frame.wavesEstimationPanel1.jTextField1.getText());
        type(frame.wavesEstimationPanel1.jTextField2, "0.5");
        frame.wavesEstimationPanel1.jButton1.doClick();
        assertTrue(page("Waves").contains("Convergence radius: 0.5"));
    }

    @Test
    void prevalenceIsTheRatioOfTheChosenGroupsAndAnEmptyChoiceIsTold() {
        open(DATA);
        partition("sex");
        frame.jMenuItem12_actionPerformed(null);
        frame.pd.numerator.add("Group F");
        frame.pd.jButton4.doClick();
        // An empty denominator is refused with a message and no Prevalence page is made.
        assertTrue(DialogAnswerer.taken().get(0).contains("denominator"));
        assertNull(page("Prevalence"));
        frame.pd.denominator.add("Group F");
        frame.pd.denominator.add("Group M");
        frame.pd.jButton4.doClick();
        int f = Arrays.asList(frame.ofm.getLabels()).indexOf("Group F");
        // F divided by F plus M is expected to print as F's own estimate in the "0.0##" pattern;
        // for example, 0.42857 prints as "0.429".
        String expected = new java.text.DecimalFormat("0.0##").format(frame.rdspa.getEstPopProp()[f]);
        assertTrue(page("Prevalence").contains(">" + expected + "</td>"), expected);
        assertTrue(page("Prevalence").contains("Group F, Group M"));
    }

    @Test
    void breakpointAnalysisShowsItsPagesAndOutOfBoundsIsTold() {
        open(DATA);
        // Answers the breakpoint prompts with the field, lower bound, upper bound and step: 30 to
        // 40 in steps of 5 gives the breakpoints 30, 35 and 40.
        DialogAnswerer.INSTANCE.answers.addAll(Arrays.asList("age", "30", "40", "5"));
        frame.jMenuItem16_actionPerformed(null);
        assertTrue(page("Breakpoint Analysis").contains("Breakpoint Analysis"));
        for (String bp : new String[] {"30.0", "35.0", "40.0"}) {
            assertTrue(page("Breakpoint Proportions").contains(">" + bp + "</th>"), bp);
            assertTrue(page("Breakpoint Sizes and Homophily").contains(">" + bp + "</th>"), bp);
        }
        assertTrue(frame.rdsOptions.isBreakpoint);
        frame.jMenuItem7_actionPerformed(null);
        // After a breakpoint analysis the partition panel has nothing analysed and two fields
        // available.
        assertEquals(0, frame.partitionPanel.jList2.getModel().getSize());
        assertEquals(2, frame.partitionPanel.jList1.getModel().getSize());
        // Drains this run's messages; the prompts are recorded too.
        DialogAnswerer.taken();
        DialogAnswerer.INSTANCE.answers.addAll(Arrays.asList("age", "70", "80", "5"));
        frame.jMenuItem16_actionPerformed(null);
        // The four prompts are recorded first, so the out-of-bounds message for 70 to 80 comes
        // fifth.
        assertTrue(DialogAnswerer.taken().get(4).contains("out of bounds"));
    }

    @Test
    void eachExportWritesItsFile() throws Exception {
        open(DATA);
        partition("sex");
        frame.jMenuItem13_actionPerformed(null);
        ExportTableRecruitmentsDialog etrd = null;
        for (Window w : Window.getWindows()) {
            etrd = w instanceof ExportTableRecruitmentsDialog && w.isShowing() ? (ExportTableRecruitmentsDialog) w : etrd;
        }
        etrd.jList2.setSelectedValue("sex", false);
        etrd.jButton2.doClick();
        File table = dir.resolve("table.txt").toFile();
        DialogAnswerer.INSTANCE.answers.add(table);
        etrd.jButton4.doClick();
        List<String> pairs = Files.readAllLines(table.toPath());
        // The recruitment table must have 52 lines and contain the given tab-separated line.
        assertEquals(52, pairs.size(), "one line per recruit");
        assertTrue(pairs.contains("1\t5\tM\tM\t"), pairs.get(0));

        String[] kinds = {"estimation.txt", "weights.txt", "individual.txt"};
        JMenuItem[] items = {frame.jMenuItem14, frame.jMenuItem15, frame.menuExportIndividualizedWeights};
        for (int k = 0; k < 3; k++) {
            File out = dir.resolve(kinds[k]).toFile();
            DialogAnswerer.INSTANCE.answers.add(out);
            items[k].doClick();
            String written = Files.readString(out.toPath());
            // The estimation export must contain "PopEst", and both weight exports a header with
            // "RID\tsex"; each must have more than 56 lines.
            assertTrue(written.contains(k == 0 ? "PopEst" : "RID\tsex"), kinds[k]);
            assertTrue(written.split("\n").length > 56, kinds[k]);
        }
    }

    @Test
    void eachChartDrawsItsData() throws Exception {
        open(DATA);
        partition("sex");
        frame.jButton1.doClick();
        assertArrayEquals(frame.rdspa.getEstPopProp(), chartData());
        frame.jButton2.doClick();
        assertArrayEquals(frame.rdspa.getAvgNetSizes(), chartData());
        frame.jButton3.doClick();
        double[][] tp = frame.rdspa.getTransitionProbabilities();
        // The transition chart is 2D, so it flattens row by row.
        assertArrayEquals(new double[] {tp[0][0], tp[0][1], tp[1][0], tp[1][1]}, chartData());
        frame.jButton4.doClick();
        double[] degrees = chartData();
        // The degree chart must hold 54 values, running from 0 first to 28 last.
        assertEquals(54, degrees.length);
        assertTrue(degrees[0] == 0 && degrees[53] == 28);
        frame.jButton5.doClick();
        assertArrayEquals(frame.rdspa.getHomophily(), chartData());
        frame.jComboBox3.setSelectedIndex(1);
        // Selector index 1 switches to a normalized chart whose values sum to 1 within 1e-9.
        assertEquals(1.0, Arrays.stream(chartData()).sum(), 1e-9);
        frame.jButton6.doClick();
        assertEquals(50, chartData().length);
        frame.jMenuItem17.doClick();
        assertEquals(1.0, Arrays.stream(chartData()).sum(), 1e-9);
        assertEquals("Complete Degree Distribution", ((JASHist) frame.chartPanel.getComponent(0)).getTitle());
        frame.jComboBox2.setSelectedIndex(1);
        int group = frame.ofm.getMappingForLabels()[1];
        // Groups are numbered from 1 in the title, so mapped group 0 reads "Group 1".
        assertEquals("Degree Distribution of Group " + (group + 1),
            ((JASHist) frame.chartPanel.getComponent(0)).getTitle());
        assertEquals(1.0, Arrays.stream(chartData()).sum(), 1e-9);

        Path coded99 = dir.resolve("coded99.rds");
        // Replaces each tab followed by "-1" and a word boundary with a tab and 99.
        Files.writeString(coded99, Files.readString(DATA.toPath()).replaceAll("\t-1\\b", "\t99"));
        open(coded99.toFile());
        frame.jMenuItem17.doClick();
        assertEquals(28, chartData().length, "one bin per degree up to 28, the missing code 99 left out");
    }

    @Test
    void aboutBoxClosesOnOk() throws Exception {
        // Showing the modal box blocks its caller, so it is opened on its own thread and the test
        // polls every 50 ms until the box appears.
        Thread opener = new Thread(() -> frame.jMenuHelpAbout_actionPerformed(null));
        opener.start();
        MainAppFrame_AboutBox about = null;
        while (about == null) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                about = w instanceof MainAppFrame_AboutBox && w.isShowing() ? (MainAppFrame_AboutBox) w : about;
            }
        }
        assertEquals("RDS", about.label1.getText());
        // The click runs on the event thread; afterwards the opener must return within 5 seconds
        // and the box must be gone.
        SwingUtilities.invokeAndWait(about.button1::doClick);
        opener.join(5000);
        assertFalse(opener.isAlive() || about.isShowing());
    }

    /** Started in its own process by exitEndsTheProgram. */
    public static void main(String[] args) {
        // Runs in a child process, where clicking Exit may end the whole JVM.
        MainAppFrame frame = new MainAppFrame();
        frame.setVisible(true);
        frame.jMenuFileExit.doClick();
    }

    @Test
    void exitEndsTheProgram() throws Exception {
        // Starts the child with this JVM's java binary and class path, using this class as its
        // main class.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
            System.getProperty("java.class.path"), MainAppFrameTest.class.getName()).start();
        // waitFor returns true only if the child ended within 30 seconds, and its exit code must
        // then be 0.
        assertTrue(p.waitFor(30, TimeUnit.SECONDS));
        assertEquals(0, p.exitValue());
    }

    @Test
    void actionsWithoutADataFileOrAnAnalysisSaySo() {
        JMenuItem[] needData = {frame.jMenuItem4, frame.jMenuItem7, frame.jMenuItem13, frame.jMenuItem16,
            frame.jMenuItem17};
        for (JMenuItem item : needData) {
            item.doClick();
        }
        frame.jButton4.doClick();
        List<String> shown = DialogAnswerer.taken();
        // Five menu items and one button each show one message asking for a data file, 6 in all.
        assertEquals(6, shown.size());
        assertTrue(shown.stream().allMatch(m -> m.contains("open an RDS data file")), shown.toString());
        open(DATA);
        JMenuItem[] needAnalysis = {frame.jMenuItem5, frame.jMenuItem11, frame.jMenuItem12,
            frame.jMenuItem14, frame.jMenuItem15, frame.menuExportIndividualizedWeights};
        for (JMenuItem item : needAnalysis) {
            item.doClick();
        }
        for (JButton b : new JButton[] {frame.jButton1, frame.jButton2, frame.jButton3, frame.jButton5,
                frame.jButton6, frame.wavesEstimationPanel1.jButton1}) {
            b.doClick();
        }
        shown = DialogAnswerer.taken();
        // Six menu items and six buttons each show one message asking for a partition analysis, 12
        // in all.
        assertEquals(12, shown.size());
        assertTrue(shown.stream().allMatch(m -> m.contains("run a partition analysis")), shown.toString());
        frame.jMenuItem2.doClick();
        // Saving pages before any analysis is refused with a message about there being no output
        // pages.
        assertTrue(DialogAnswerer.taken().get(0).contains("no output pages"));
    }
}
