/*
 * Builds the HTML pages of a report from an RdsPartitionAnalysis. The constructor builds one label
 * per group from the analysis's data bounds. It then sorts those labels with RDSGroupComparator
 * into a mapping, and every page and key() use that mapping to put group rows and columns in
 * sorted order. Pages are assembled as arrays of HTML fragments and joined by
 * RdsStringFormatter.fastStringCat or the helper's makePage. makeMatrix is the shared builder for
 * labelled tables with optional row totals, while recruitmentPage and networkSizePage3 write their
 * tables directly. The labels, mapping and ng fields are set only in the constructor and are read
 * by every page afterwards.
 */
package rds;

import java.math.BigDecimal;
import java.util.Arrays;

/**
 * class OutputFormatter
 * 
 * Description: Formats the data of a {@link RdsPartitionAnalysis} object
 *   into a presentation of that data in an HTML format.
 */

public class OutputFormatter extends OutputFormatterHelper{
  
  
  /**
   * Ordering codes tell makeMatrix which axes it reads through mapping; 0 means both axes keep
   * their given order.
   */
  public static final int ORDER_NONE = 0;
  /**1 is row wise ordering*/
  public static final int ORDER_ROWS = 1;
  /**2 is column wise ordering*/
  public static final int ORDER_COLUMNS = 2;
  /**3 is both*/
  public static final int ORDER_BOTH = 3;
  
  /**
   * Source of every number and bound shown on the pages.
   */
  private RdsPartitionAnalysis rdspa;
  /**
   * A clone of the caller's options; its dataToInclude names the variables in captions and key
   * headers.
   */
  private RdsOptions options;
  /**
   * Group labels in group-index order, as built by makeLabels.
   */
  private String[] labels;
  /**
   * mapping[j] is the group index shown at sorted position j; it has one entry per group.
   */
  private int[] mapping;
  /**
   * Group count cached at construction; networkSizePage3 and makeLabels declare their own local
   * ng.
   */
  private int ng;
  
  public OutputFormatter(RdsPartitionAnalysis analysis,RdsOptions opt){
    rdspa = analysis;
    options = (RdsOptions) opt.clone();
    labels = makeLabels(rdspa);
    // Must follow makeLabels, because the mapping is computed from the finished labels.
    mapping = createOrderedMapping(labels);
    ng = rdspa.getNumberOfGroups();   
  }
  /**
   * Returns the group labels.
   */
  public String[] getLabels(){
    return labels;
  }
  /**
   * Returns the internal array itself, so a caller that writes into it changes the order of every
   * page built afterwards.
   */
  public int[] getMappingForLabels(){
    return mapping;
  }
  /**
   * For each group, reverseCoord gives one bound index per variable. A category bound adds its
   * categories joined by '+'. An interval bound adds "name lb-ub", where an open end reads inf or
   * -inf. Variables are separated by '.', and the last separator is dropped. For example, one
   * interval variable age with bounds 18 and 30 gives "Group age 18-30+", then "Group age 18-30.",
   * then "Group age 18-30".
   */
  public static String[] makeLabels(RdsPartitionAnalysis rdspa){
    int ng = rdspa.getNumberOfGroups();
    String[] labels = new String[ng];
    String primitive = "Group ";
    // Any exception while building labels replaces all of them with "Group 1" to "Group n".
    try {
      for (int i = 0; i < ng; i++) {
        int[] reverseCoord = rdspa.reverseCoord(i);

        labels[i] = primitive;
        for (int j = 0; j < reverseCoord.length; j++) {
          Bound bound = rdspa.getDataBounds()[j].getBound(reverseCoord[j]);
          if (bound.getBoundType() == Bound.BOUND_TYPE_CATEGORY) {
            String[] r = bound.getCategories();

            for (int k = 0; k < r.length; k++) {
              labels[i] = labels[i] + r[k] + '+';
            }
          }
          else {
            // Math.round turns the bounds into whole numbers, so 17.6 is shown as 18.
            String ub = bound.upperBoundBool ? "inf" : ""+Math.round(bound.upperBound);
            String lb = bound.lowerBoundBool ? "-inf" :""+Math.round(bound.lowerBound);
            String varName = rdspa.opt.dataToInclude[j];
                
            labels[i] = labels[i] + varName+" " + lb + "-" + ub + "+";
          }
          // replacing the trailing + with a separator
          labels[i] = labels[i].substring(0, labels[i].length() - 1) + '.';
        }
        // Drops the final '.' separator left by the inner loop.
        labels[i] = labels[i].substring(0, labels[i].length() - 1);
      }
    } catch (Exception e) {
      for (int i = 0; i < ng; i++) {
        labels[i] = primitive + String.valueOf(i + 1);
      }
    }
    // Each label is also printed to standard output, on every call, including the call from
    // estimationPage.
    for (String grp: labels) {
      System.out.println("makeLabels(): " + grp);
    }
    return labels;
  }
  /**
   * Rows of mat pair with labelsd1 and columns with labelsd2. On a size mismatch it returns an
   * error string instead of a table. mat must have at least one row, because mat[0] is read. An
   * axis reordered through mapping must be indexed like the groups, since mapping has one entry
   * per group.
   */
  private String makeMatrix(String[][] mat, String caption, String[] labelsd1,
                            String[] labelsd2, int ordering, boolean[] withTotals) {
    String[] t0 = new String[3];
    if (labelsd2.length != mat[0].length) {
      return new String("Error: Labels are not of correct dimension");
    }
    if (labelsd1.length != mat.length) {
      return new String("Error: Labels are not of correct dimension");
    }
    t0[0] = "<table cellspacing = \"1\" cellpadding = \"1\">";
    t0[1] = "<caption><b>" + caption + "</b></caption>";
    t0[2] = "<tr><th></th>";
    int index = 0, ind2 = 0;

    // The table needs labelsd2.length + labelsd1.length × (labelsd2.length + 1) fragments: one
    // header per column, then per row one header plus one cell per column. This size formula is
    // based on the group count and the label lengths.
    String[] t1 = new String[(int) (2.0 * Math.pow(rdspa.getNumberOfGroups(), 2) +
                                    +rdspa.getNumberOfGroups() * Math.pow(labelsd2.length, 2) +
                                    rdspa.getNumberOfGroups() * Math.pow(labelsd1.length, 2))];
    int c = 0;
    for (index = 0; index < labelsd2.length; index++) {
      if (ordering == ORDER_BOTH || ordering == ORDER_COLUMNS) {
        t1[c] = "<th bgcolor =\"#3399CC\" >" + labelsd2[mapping[index]] + " </th>";
      }
      else {
        t1[c] = "<th bgcolor =\"#3399CC\" >" + labelsd2[index] + " </th>";
      }
      c++;
    }
      
    if (withTotals != null) {
      // The Total header and the row end are added to the last column header, so labelsd2 must not
      // be empty.
      t1[c - 1] += "<th bgcolor =\"#3399CC\">Total</th></tr>";
    }
    else {
      t1[c - 1] += "</tr>";
    }
    for (index = 0; index < labelsd1.length; index++) {
      t1[c] = "<tr align = \"center\">";
      if (ordering == ORDER_BOTH || ordering == ORDER_ROWS) {
        t1[c] += "<th bgcolor =\"#3399CC\" >" + labelsd1[mapping[index]] + " </th>";
      }
      else {
        t1[c] += "<th bgcolor =\"#3399CC\" >" + labelsd1[index] + " </th>";
      }
      c++;
      // The total sums the cells as text parsed back with Double.parseDouble. A flagged row with
      // non-numeric text, such as "--", would throw NumberFormatException.
      double total = 0;
      for (ind2 = 0; ind2 < labelsd2.length; ind2++) {
        switch(ordering) {
          case ORDER_NONE:
            t1[c] = "<td bgcolor = \"#99CCCC\">" + mat[index][ind2] + "</td>";
            // withTotals is indexed by display position, not through mapping, so under ORDER_ROWS
            // the flag at position index applies to whichever data row is shown there.
            if (withTotals != null && withTotals[index]) {
              total += Double.parseDouble(mat[index][ind2]);
            }
            break;
          case ORDER_ROWS:
            t1[c] = "<td bgcolor = \"#99CCCC\">" + mat[mapping[index]][ind2] + "</td>";
            if (withTotals != null && withTotals[index]) {
              total += Double.parseDouble(mat[mapping[index]][ind2]);
            }
            break;
          case ORDER_COLUMNS:
            t1[c] = "<td bgcolor = \"#99CCCC\">" + mat[index][mapping[ind2]] + "</td>";
            if (withTotals != null && withTotals[index]) {
              total += Double.parseDouble(mat[index][mapping[ind2]]);
            }
            break;
          case ORDER_BOTH:
            t1[c] = "<td bgcolor = \"#99CCCC\">" + mat[mapping[index]][mapping[ind2]]
                + "</td>";
            if (withTotals != null && withTotals[index]) {
              total += Double.parseDouble(mat[mapping[index]][mapping[ind2]]);
            }
            break;
          default:
            // An unknown ordering code puts this error text into every data cell.
            t1[c] = "ERROR IN ORDERING!!";
            break;
        }
        c++;
      }
      if (withTotals != null) {
        if (withTotals[index]) {
          // The row total is rounded half-even to two places before format(). For example, 0.125
          // becomes 0.12. A NaN or infinite total goes to format() as it is.
          t1[c - 1] += "<td bgcolor = \"#99CCCC\">" +
              format(Double.isNaN(total) || Double.isInfinite(total) ? total :
                     new BigDecimal(total).setScale(2, BigDecimal.ROUND_HALF_EVEN).
                     doubleValue()) + "</td>";
        }
        else {
          t1[c - 1] += "<td bgcolor = \"#99CCCC\"></td>";
        }
      }
      // Each row end, and the table end below, is appended to the row's last cell fragment rather
      // than stored as a fragment of its own.
      t1[c - 1] += "</tr>";
    }
    t1[c - 1] += "</table></td>";
    String[][] t = {
        t0, t1};
    return RdsStringFormatter.fastStringCat(t);
  }
  private String makeMatrix(double[][] mat, String caption, String[] labelsd1,
                            String[] labelsd2, int ordering, boolean[] withTotals) {
    // Converts with the helper's toStringMatrix first, so any row totals are sums of those string
    // forms, not of the raw doubles.
    return makeMatrix(toStringMatrix(mat), caption, labelsd1, labelsd2, ordering, withTotals);
  }
  /**
   * m must be rectangular and non-empty, since every row is read up to m[0].length. A 3×2 input
   * gives a 2×3 output.
   */
  public double[][] transpose(double[][] m) {
    double[][] out = new double[m[0].length][m.length];
    for (int i = 0; i < m.length; i++) {
      for (int ii = 0; ii < m[0].length; ii++) {
        out[ii][i] = m[i][ii];
      }
    }
    return out;
  }
  /**
   * Works from the diagonal entry E[x][x] and P[x]. If E ≥ P, it returns (P − E)/(P − 1): for
   * example, P = 0.4 and E = 0.6 give −0.2/−0.6 ≈ 0.333. Otherwise it returns E/P − 1: P = 0.4 and
   * E = 0.2 give −0.5.
   */
  protected double calcHa(double[] P, double[][] E, int x) {
    if (E[x][x] >= P[x]) {
      return (P[x] - E[x][x]) / (P[x] - 1);
    }
    return E[x][x] / P[x] - 1;
  }
  /**
   * Same two-branch formula as calcHa, applied to ES[x][x] instead of E[x][x].
   */
  protected double calcHd(double[] P, double[][] ES, int x) {
    if (ES[x][x] >= P[x]) {
      return (P[x] - ES[x][x]) / (P[x] - 1);
    }
    return ES[x][x] / P[x] - 1;
  }
  /**
   * confint has one row per group, holding [lower, upper]. The page holds two tables: per-group
   * estimates with groups as columns, and the confidence intervals with groups as rows.
   */
  public String estimationPage(double[][] confint) {
    double[] est = rdspa.getEstPopProp();
    double[] eq = rdspa.getEquil();
    double[] samp = rdspa.getSamplePopulationProportions();
    double[] w = rdspa.getPopulationWeights();
    double[] recProp = rdspa.getRecruitmentProportions();
    double[] distrOfRecruits = rdspa.getDistributionOfRecruits();
    double[] Hx = rdspa.getHomophily();
    double[] Ha = rdspa.getAffiliationHomophily();
    double[] Hd = rdspa.getDegreeHomophily();
    double[] RCx = rdspa.getRecruitmentComponent();
    double[] DCx = rdspa.getDegreeComponent();
    double[] stdErrOfP = new double[confint.length];
    for (int i = 0; i < confint.length; i++) {
      double[] group = confint[i];
      double cintLB = group[0];
      double cintUB = group[1];
      // The interval width divided by 3.92 (twice 1.96, the half-width of a 95% normal interval in
      // standard errors). For example, [0.2, 0.4] gives 0.2/3.92 ≈ 0.051.
      stdErrOfP[i] = (cintUB - cintLB) / 3.92;
    }
    double[] ansizes = rdspa.getAvgNetSizes();
    double[] unansizes = rdspa.getUnadjustedAvgNetSizes();
    double[] dualsizes = rdspa.getDualAvgNetSizes();
    // Each row is a per-group array, so the columns are groups. This row order must match labelsD1
    // and withTotals entry for entry.
    double[][] m = {
        distrOfRecruits, est, samp, recProp, eq, unansizes, ansizes, dualsizes,
        Hx, Ha, Hd, w, RCx, DCx, stdErrOfP};
    // Only the first five rows, the proportions and the distribution of recruits, get a total
    // column entry.
    boolean[] withTotals = {
        true, true, true, true, true, false, false, false, false, false, false,
        false, false, false, false};
    String[] labelsD1 = {
        "Total Distribution of recruits", "Estimated Population Proportions",
        "Sample Population Proportions", "Recruitment Proportions",
        "Equilibrium Sample Distribution", "Mean Network Size, N (algebraic)",
        "Mean Network Size, N (multiplicity)", "Mean Network Size, N (dual component)",
        "Homophily (Hx)", "Affiliation Homophily (Ha)", "Degree Homophily (Hd)",
        "Population Weights", "Recruitment Component (RCx)",
        "Degree Component (DCx)", "Standard Error of P"};
    String[] labelsD2 = makeLabels(rdspa);
    String caption = "Population estimates";
    // Groups run along the columns here.
    String table1 = makeMatrix(m, caption, labelsD1, labelsD2, ORDER_COLUMNS, withTotals);
    // Turns the ng×2 interval array into a 2×ng array, so row 0 holds the lower bounds and row 1
    // the upper bounds.
    double[][] confint2 = transpose(confint);
    String caption2 = "Confidence Interval (alpha=" + format(rdspa.getOpt().alpha) +
        "); NOTE: '--' = Cannot be Calculated";
    double[][] mm = {
        est, confint2[0], confint2[1]};
    String[] labels3 = {
        "Estimated Population Proportions", "Lower Bound", "Upper Bound"};
    // Transposes to ng×3, so each group becomes one row of estimate, lower bound and upper bound.
    mm = transpose(mm);
    // Replacing with "--"
    String[][] strMM = toStringMatrix(mm);
    for (int r = 0; r < mm.length; r++) {
      double[] row = mm[r];
      double populationEstimate = row[0];
      double lowerBound = row[1];
      double upperBound = row[2];
      // An estimate outside its own interval hides both bounds as "--". For example, estimate 0.3
      // with bounds 0.35 and 0.5 is hidden. A NaN in any of the three values fails both
      // comparisons, so its bounds stay as numbers.
      if (populationEstimate < lowerBound || populationEstimate > upperBound) {
        strMM[r][1] = "--";
        strMM[r][2] = "--";
      }
    }
    // Groups run along the rows in this table.
    String table2 = makeMatrix(strMM, caption2, labelsD2, labels3, ORDER_ROWS, null);
    String[] tables = { table1, table2 };
    return makePage(tables, 2, 1);
  }
  /**
   * Shows one row of prevalence with its bounds, then a table that lists the labels of the
   * numerator and denominator groups.
   */
  public String prevalencePage(RdsRatioAnalysis rdsra) {
    double[][] m1 = new double[1][];
    m1[0] = new double[3];
    m1[0][0] = rdsra.getPrevalence();
    m1[0][1] = rdsra.getLowerBound();
    m1[0][2] = rdsra.getUpperBound();
    String[] labels2 = {
        "Prevalence", "Lower Bound", "Upper Bound"};
    String[] labels1 = {
        "Ratio Estimator"};
    // These one-row tables have no group axis, so mapping must not be applied to them.
    String t1 = makeMatrix(m1, "Prevalence Data", labels1, labels2, ORDER_NONE, null);
    String[] labels21 = {
        "Numerator", "Denominator"};
    String[] labels22 = {
        "Ratio Composition"};
    // Group lists are turned into label text before being placed in a String matrix.
    String numerator = makeXator(rdsra.getNumeratorGroups());
    String denominator = makeXator(rdsra.getDenominatorGroups());
    String[][] m2 = new String[2][1];
    m2[0][0] = numerator;
    m2[1][0] = denominator;
    String t2 = makeMatrix(m2, "Ratio Composition", labels21, labels22, ORDER_NONE, null);
    String[] tables = { t1, t2 };
    return makePage(tables, 2, 1);
  }
  /**
   * Writes its tables directly instead of using makeMatrix. The page contains the recruitment
   * counts with transition probabilities, the data-smoothed counts, the plain and data-smoothed
   * transition probabilities, the demographically adjusted counts, the sample sizes, the initial
   * recruits, and the key. Both axes of every matrix go through mapping, so each cell stays paired
   * with its row and column labels.
   */
  public String recruitmentPage() {
    double[][] gc = rdspa.getRecMat();
    double[][] dsgc = rdspa.getDSmoothedGroupCount();
    double[][] tprop = rdspa.getTransitionProbabilities();
    double[][] dstprop = rdspa.getDSmoothedTransProb();
    int numg = rdspa.getNumberOfGroups();
    String[] t0 = new String[3];
    t0[0] =
        "<html><table border = \"0\"  cellpadding = \"6\"><td><table cellspacing = \"1\" cellpadding = \"1\">";
    t0[1] = "<caption><b>Recruitment by " +
        RDSEstimationExport.mergeAttributeNames(options.dataToInclude) + "<br>" +
        "(Recruitment Count;<br>Transition Probability)" + "</b></caption>";
    // The Recruits header spans numg + 1 columns: one per group plus the Total column.
    t0[2] = "<tr><th bgcolor =\"#3399CC\">Person who Recruited</th><th bgcolor =\"#3399CC\" colspan="
        + (numg + 1) + " align='left'>Recruits</th>" + "</tr>";
    t0[2] = t0[2] + "<tr><th bgcolor =\"#3399CC\"></th>";
    int index = 0, ind2 = 0;
    // Sized exactly: numg headers, plus per group two row headers and 2 × numg cells, giving 3 ×
    // numg + 2 × numg².
    String[] t1 = new String[3 * numg + 2 * (int) Math.pow(numg, 2)];
    int c = 0;
    for (index = 0; index < numg; index++) {
      t1[c] = "<th bgcolor =\"#3399CC\">" + labels[mapping[index]] + "</th>";
      c++;
    }
    t1[c - 1] += "<th bgcolor =\"#3399CC\" >Total</th></tr>";
    // Each group adds two rows: counts with their total, then transition probabilities with their
    // total.
    for (index = 0; index < numg; index++) {
      double rowTotal = 0;
      t1[c] = "<tr align = \"center\">";
      t1[c] += "<th bgcolor =\"#3399CC\" >" + labels[mapping[index]] + "</th>";
      c++;
      for (ind2 = 0; ind2 < numg; ind2++) {
        t1[c] = "<td bgcolor = \"#99CCCC\">" +
            format(gc[mapping[index]][mapping[ind2]]) + "</td>";
        c++;
        rowTotal += gc[mapping[index]][mapping[ind2]];
      }
      t1[c - 1] += "<td bgcolor = \"#99CCCC\">" + format(rowTotal) + "</td>";
      t1[c - 1] += "</tr>";
      // Reset so the second row's total covers only the probabilities.
      rowTotal = 0;
      t1[c] = "<tr align = \"center\">";
      t1[c] += "<th bgcolor =\"#3399CC\" ></th>";
      c++;
      for (ind2 = 0; ind2 < numg; ind2++) {
        t1[c] = "<td bgcolor = \"#99CCCC\">" +
            format(tprop[mapping[index]][mapping[ind2]]) + "</td>";
        c++;
        rowTotal += tprop[mapping[index]][mapping[ind2]];
      }
      t1[c - 1] += "<td bgcolor = \"#99CCCC\">" + format(rowTotal) + "</td>";
      t1[c - 1] += "</tr>";
    }
    t1[c - 1] += "</table></td>";
    // Sized exactly: 1 opening fragment, numg headers, then numg rows of 1 + numg fragments.
    String[] t2 = new String[1 + 2 * numg + (int) Math.pow(numg, 2)];
    c = 0;
    t2[c] = "<td><table cellspacing = \"1\" cellpadding = \"1\">";
    t2[c] += "<caption><b> Data-Smoothed Recruitments: </b></caption>";
    t2[c] += "<tr><th></th>";
    c++;
    for (index = 0; index < numg; index++) {
      t2[c] = "<th bgcolor =\"#3399CC\" >" + labels[mapping[index]] + "</th>";
      c++;
    }
    t2[c - 1] += "</tr>";
    for (index = 0; index < numg; index++) {
      t2[c] = "<tr align = \"center\">";
      t2[c] += "<th bgcolor =\"#3399CC\" >" + labels[mapping[index]] + "</th>";
      c++;
      for (ind2 = 0; ind2 < numg; ind2++) {
        String tmpstring = format(dsgc[mapping[index]][mapping[ind2]]);
        // When a dot is present, a fractional part of four or more characters is cut to its first
        // three, with no rounding. For example, "2.34567" becomes "2.345", while "2.345" is left
        // as is.
        if (tmpstring.indexOf(".") != -1) {
          String[] tmpstrings = RdsStringFormatter.split(tmpstring, ".");
          tmpstring = tmpstrings[1];
          if (tmpstrings[1].length() >= 4) {
            tmpstring = tmpstrings[1].substring(0, 3);
          }
          tmpstring = tmpstrings[0] + "." + tmpstring;
        }
        t2[c] = "<td bgcolor = \"#99CCCC\">" + tmpstring + "</td>";
        c++;
      }
      t2[c - 1] += "</tr>";
    }
    t2[c - 1] += "</table></td></tr>";
    String[] t3 = new String[1 + 2 * numg + (int) Math.pow(numg, 2)];
    c = 0;
    t3[c] = "<tr><td><table cellspacing = \"1\" cellpadding = \"1\">";
    t3[c] += "<caption><b> Transition Probabilities: </b></caption>";
    t3[c] += "<tr><th></th>";
    c++;
    for (index = 0; index < numg; index++) {
      t3[c] = "<th bgcolor =\"#3399CC\" >" + labels[mapping[index]] + "</th>";
      c++;
    }
    t3[c - 1] += "</tr>";
    for (index = 0; index < numg; index++) {
      t3[c] = "<tr align = \"center\">";
      t3[c] += "<th bgcolor =\"#3399CC\" >" + labels[mapping[index]] + "</th>";
      c++;
      for (ind2 = 0; ind2 < numg; ind2++) {
        String tmpstring = formatNumberString(format(tprop[mapping[index]][mapping[
            ind2]]));
        t3[c] = "<td bgcolor = \"#99CCCC\">" + tmpstring + "</td>";
        c++;
      }
      t3[c - 1] += "</tr>";
    }
    t3[c - 1] += "</table></td>";
    String[] t4 = new String[1 + 2 * numg + (int) Math.pow(numg, 2)];
    c = 0;
    t4[c] = "<td><table cellspacing = \"1\" cellpadding = \"1\">";
    t4[c] += "<caption><b> Data-Smoothed Transition Probabilities: </b></caption>";
    t4[c] += "<tr><th></th>";
    c++;
    for (index = 0; index < numg; index++) {
      t4[c] = "<th bgcolor =\"#3399CC\" >" + labels[mapping[index]] + "</th>";
      c++;
    }
    t4[c - 1] += "</tr>";
    for (index = 0; index < numg; index++) {
      t4[c] = "<tr align = \"center\">";
      t4[c] += "<th bgcolor =\"#3399CC\" >" + labels[mapping[index]] + "</th>";
      c++;
      for (ind2 = 0; ind2 < numg; ind2++) {
        String tmpstring = formatNumberString(format(dstprop[mapping[index]][
            mapping[ind2]]));
        // Running out of fragment slots here prints the stack trace and ends the whole JVM through
        // System.exit.
        try {
          t4[c] = "<td bgcolor = \"#99CCCC\">" + tmpstring + "</td>";
          c++;
        }
        catch (java.lang.ArrayIndexOutOfBoundsException ex) {
          ex.printStackTrace();
          System.exit(1);
        }
      }
      t4[c - 1] += "</tr>";
    }
    t4[c - 1] += "</table></td></tr>";
    // Has two more slots than its fragments use.
    String[] t7 = new String[3 + 2 * numg + (int) Math.pow(numg, 2)];
    c = 0;
    double[][] darc = rdspa.getDemoAdjRecruitCounts();
    t7[c] = "<tr><td><table cellspacing = \"1\" cellpadding = \"1\">";
    t7[c] += "<caption><b>Demographically Adjusted Recruitment Matrix</b></caption>";
    t7[c] += "<tr><th></th>";
    c++;
    for (index = 0; index < numg; index++) {
      t7[c] = "<th bgcolor =\"#3399CC\" >" + labels[mapping[index]] + "</th>";
      c++;
    }
    t7[c - 1] += "</tr>";
    for (index = 0; index < numg; index++) {
      t7[c] = "<tr align = \"center\">";
      t7[c] += "<th bgcolor =\"#3399CC\" >" + labels[mapping[index]] + "</th>";
      c++;
      for (ind2 = 0; ind2 < numg; ind2++) {
        String tmpstring = formatNumberString(format(darc[mapping[index]][mapping[
            ind2]]));
        t7[c] = "<td bgcolor = \"#99CCCC\">" + tmpstring + "</td>";
        c++;
      }
      t7[c - 1] += "</tr>";
    }
    t7[c - 1] += "</table></td>";
    String[] t5 = new String[1 + numg];
    c = 0;
    // Opens a nested table that places the sample sizes and the initial recruits side by side.
    t5[c] = "<td><table cellspacing = \"2\"><tr>    <td><table cellspacing = \"1\">";
    t5[c] += "<caption><b> Sample Pop. Sizes: </b></caption>";
    c++;
    for (index = 0; index < numg; index++) {
      String tmpstring;
      try {
        // A null sizes array shows the text "null" in each cell instead of a number.
        tmpstring = Integer.toString(rdspa.getSamplePopulationSizes()[mapping[index]]);
      }
      catch (NullPointerException ex) {
        tmpstring = "null";
      }
      if (tmpstring.indexOf(".") != -1) {
        String[] tmpstrings = RdsStringFormatter.split(tmpstring, ".");
        tmpstring = tmpstrings[1];
        if (tmpstrings[1].length() >= 4) {
          tmpstring = tmpstrings[1].substring(0, 3);
        }
        tmpstring = tmpstrings[0] + "." + tmpstring;
      }
      t5[c] = "<tr align = \"center\"><th bgcolor =\"#3399CC\" >" +
          labels[mapping[index]] + "</th>" +
          "<td bgcolor = \"#99CCCC\">" + tmpstring +
          "</td></tr>";
      c++;
    }
    t5[c - 1] += "</table></td>";
    String[] t6 = new String[1 + numg];
    c = 0;
    t6[c] = "<td><table cellspacing = \"1\">";
    t6[c] += "<caption><b> Initial Recruits: </b></caption>";
    c++;
    for (index = 0; index < numg; index++) {
      String tmpstring;
      try {
        // A null recruits array shows "null" in each cell, as for the sample sizes.
        tmpstring = Integer.toString(rdspa.getInitialRecruits()[mapping[
            index]]);
      }
      catch (NullPointerException ex) {
        tmpstring = "null";
      }
      if (tmpstring.indexOf(".") != -1) {
        String[] tmpstrings = RdsStringFormatter.split(tmpstring, ".");
        tmpstring = tmpstrings[1];
        if (tmpstrings[1].length() >= 4) {
          tmpstring = tmpstrings[1].substring(0, 3);
        }
        tmpstring = tmpstrings[0] + "." + tmpstring;
      }
      t6[c] = "<tr align = \"center\"><th bgcolor =\"#3399CC\" >" +
          labels[mapping[index]] + "</th>" +
          "<td bgcolor = \"#99CCCC\">" + tmpstring + "</td></tr>";
      c++;
    }
    // Closes both side-by-side tables and the nested layout tables around them.
    t6[c - 1] += "</table>  </td></tr></table>   </td></tr>";
    String[] t8 = new String[2];
    // The key comes last, followed by the close of the outer page table opened in t0.
    t8[0] = key();
    t8[1] = "</table>";
    String[][] sts = {
        t0, t1, t2, t3, t4, t7, t5, t6, t8};
    return RdsStringFormatter.fastStringCat(sts);
  }
  /**
   * Returns a map from sorted position to original index: mapping[j] = i means the j-th label in
   * RDSGroupComparator order is labelsGroupArray[i]. For example, labels ["b","a"] give [1,0].
   * Labels that match ignoring case take their sorted positions in turn, so each i appears once.
   * Any exception, such as a null label, falls back to the identity mapping.
   */
  public static int[] createOrderedMapping(String[] labelsGroupArray) {
    String[] ordered;
    int[] mapping = new int[labelsGroupArray.length];
    try{
      // Sorting a clone leaves the caller's array in its original order, which the matching loop
      // below needs.
      ordered= labelsGroupArray.clone();
      Arrays.sort(ordered, new RDSGroupComparator());
      boolean[] taken = new boolean[ordered.length];
      for (int i = 0; i < labelsGroupArray.length; i++) {
        for (int j = 0; j < ordered.length; j++) {
          // Takes the first free sorted slot whose label is equal ignoring case.
          if (!taken[j] && labelsGroupArray[i].equalsIgnoreCase(ordered[j])) {
            mapping[j] = i;
            taken[j] = true;
            break;
          }
        }
      }
    }catch (Exception e){
      for (int j = 0; j < mapping.length;j++){
        mapping[j] = j;
      }
    }
    return mapping;
  }
  @Override
  public String key() {
    int ndp = rdspa.getNumDataPoints();
    String[] t = new String[4 + ndp * ndp * ng + ng * ng * ndp];
    int d = 0;
    String output = new String();
    t[d] = "<table cellpadding = \"1\"><caption>Key of Group and Trait Correspondence</caption>";
    d++;
    t[d] = "<tr align = \"center\"><td></td>";
    d++;
    int index;
    for (index = 0; index < rdspa.getNumDataPoints(); index++) {
      t[d] = "<th bgcolor = \"#33CC00\">" + options.dataToInclude[index] +
          "</th>";
      d++;
    }
    t[d] = "</tr>";
    d++;
    for (index = 0; index < rdspa.getNumberOfGroups(); index++) {
      output = new String();
      output = output +
          "<tr align = \"center\"><th bgcolor = \"#33CC00\">" +
          labels[mapping[index]] + "</th>";
      // reverseCoord is given the mapped group index, so each row's bounds match the label shown
      // in its header.
      int[] revcoord = rdspa.reverseCoord(mapping[index]);
      String[] kd = makeKeyData(revcoord);
      for (int ind2 = 0; ind2 < rdspa.getNumDataPoints(); ind2++) {
        output = output + "<td bgcolor = \"#99FF99\">" + kd[ind2] + "</td>";
      }
      output = output + "</tr>";
      t[d] = output;
      d++;
    }
    t[d] = "</table>";
    return RdsStringFormatter.fastStringCat(t);

  }
  /**
   * Formats one bound per variable. A category bound shows as "{ a b }". An interval bound shows
   * as "(lb,ub)" built from the SF strings, with an open end written as inf. The lower end is
   * checked first, so an interval open at both ends shows as "(inf,ub)". Any other bound type
   * leaves a null entry, which key prints as "null".
   */
  private String[] makeKeyData(int[] coord) {
    String[] out = new String[coord.length];
    for (int i = 0; i < coord.length; i++) {
      int r = coord[i];
      Bound b = rdspa.getDataBounds()[i].getBound(r);
      switch (b.getBoundType()) {
        case Bound.BOUND_TYPE_CATEGORY:
          out[i] = "{ ";
          for (int ii = 0; ii < b.getCategories().length; ii++) {
            out[i] += b.getCategories()[ii] + " ";
          }
          out[i] += "}";
          break;
        case Bound.BOUND_TYPE_INTERVAL:
          if (b.lowerBoundBool) {
            out[i] = "(inf," + b.upperBoundSF + ")";
          }
          else if (b.upperBoundBool) {
            out[i] = "(" + b.lowerBoundSF + ",inf)";
          }
          else {
            out[i] = "(" + b.lowerBoundSF + "," + b.upperBoundSF + ")";
          }
          break;
        default:
          break;
      }
    }
    return out;
  }
  /**
   * Joins the labels of the given group indices with ", ". Indices are used as given, with no
   * mapping, so [0, 2] gives labels[0] + ", " + labels[2]. An empty array gives "".
   */
  private String makeXator(int[] gs) {
    String out = new String();
    for (int i = 0; i < gs.length; i++) {
      out += labels[gs[i]];
      if (i == gs.length - 1) {
        break;
      }
      out += ", ";
    }
    return out;
  }
  /**
   * Builds the network page by appending to one String. It holds adjusted and unadjusted average
   * network sizes side by side, the minimum and maximum network size from the CutOutlierObject,
   * per-group homophily, the affiliation matrix, and the key. Every per-group value is read
   * through mapping so it lines up with its label.
   */
  public String networkSizePage3() {
    String output = new String();
    double[] ansizes = rdspa.getAvgNetSizes();
    double[] unansizes = rdspa.getUnadjustedAvgNetSizes();
    CutOutlierObject outliers = rdspa.getCutOutlierObject();
    int ng = rdspa.getNumberOfGroups();
    output += "<html><table border = \"0\"  cellpadding = \"1\">";
    output += "<tr><td><table cellspacing = \"1\">";
    output += "<caption><b>Adjusted Average Net Sizes:</b></caption>";
    for (int ind = 0; ind < ng; ind++) {
      String tmpstring = format(ansizes[mapping[
                                           ind]]);
      // Same truncation as in recruitmentPage: a fractional part longer than three characters is
      // cut to three.
      if (tmpstring.indexOf(".") != -1) {
        String[] tmpstrings = RdsStringFormatter.split(tmpstring, ".");
        tmpstring = tmpstrings[1];
        if (tmpstrings[1].length() >= 4) {
          tmpstring = tmpstrings[1].substring(0, 3);
        }
        tmpstring = tmpstrings[0] + "." + tmpstring;
      }
      output = output + "<tr>";
      output = output + "<th bgcolor = \"3399CC\">" + labels[mapping[ind]] +
          "</th>";
      output = output + "<td bgcolor = \"99CCCC\">" + tmpstring + "</td>";
      output = output + "</tr>";
    }
    output += "</table></td>";
    output += "<td><table cellspacing = \"1\">";
    output += "<caption><b>Unadjusted Average Net Sizes:</b></caption>";
    for (int ind = 0; ind < ng; ind++) {
      String tmpstring = format(unansizes[mapping[
                                           ind]]);
      if (tmpstring.indexOf(".") != -1) {
        String[] tmpstrings = RdsStringFormatter.split(tmpstring, ".");
        tmpstring = tmpstrings[1];
        if (tmpstrings[1].length() >= 4) {
          tmpstring = tmpstrings[1].substring(0, 3);
        }
        tmpstring = tmpstrings[0] + "." + tmpstring;
      }
      output = output + "<tr>";
      output = output + "<th bgcolor = \"3399CC\">" + labels[mapping[ind]] +
          "</th>";
      output = output + "<td bgcolor = \"99CCCC\">" + tmpstring + "</td>";
      output = output + "</tr>";
    }
    output += "</table></td></tr>";
    output += "<tr><td colspan=\"2\"><table cellspacing = \"1\">";
    output += "<caption><b>Network Size Information</b></caption>";
    output = output + "<tr>";
    output = output + "<th bgcolor = \"3399CC\">" + "Minimum Network Size" +
        "</th>";
    // minSize and maxSize are concatenated as they are, with no format call.
    output = output + "<td bgcolor = \"99CCCC\">" + outliers.minSize + "</td>";
    output = output + "</tr>";
    output = output + "<tr>";
    output = output + "<th bgcolor = \"3399CC\">" + "Maximum Network Size" +
        "</th>";
    output = output + "<td bgcolor = \"99CCCC\">" + outliers.maxSize + "</td>";
    output = output + "</tr>";
    output += "</table></td></tr>";
    output += "</table></td></tr>";
    output += "<tr><td><table cellspacing = \"1\">";
    output += "<caption><b>Homophily:</b></caption>";
    for (int ind = 0; ind < ng; ind++) {
      String tmpstring = format(rdspa.getHomophily()[mapping[ind]]);
      output = output + "<tr>";
      output = output + "<th bgcolor = \"3399CC\">" + labels[mapping[ind]] +
          "</th>";
      output = output + "<td bgcolor = \"99CCCC\">" + tmpstring + "</td>";
      output = output + "</tr>";
    }
    output += "</table></td></tr></table>";
    output += "<table border = \"0\"  cellpadding = \"1\"><td><table cellspacing = \"1\" cellpadding = \"1\">";
    output += "<caption><b> Affiliation Matrix: </b></caption>";
    output += "<tr><th></th>";
    for (int ind = 0; ind < rdspa.getNumberOfGroups(); ind++) {
      output += "<th bgcolor =\"#3399CC\" >" + labels[mapping[ind]] + "</th>";
    }
    output += "</tr>";
    // Rows and columns of the affiliation matrix are both read through mapping.
    for (int ind = 0; ind < rdspa.getNumberOfGroups(); ind++) {
      output += "<tr align = \"center\">";
      output += "<th bgcolor =\"#3399CC\" >" + labels[mapping[ind]] + "</th>";
      for (int ind2 = 0; ind2 < rdspa.getNumberOfGroups(); ind2++) {
        String tmpstring = format(rdspa.
                                       getAffiliationMatrix()[mapping[ind]][
                                       mapping[ind2]]);
        output += "<td bgcolor = \"#99CCCC\">" + tmpstring + "</td>";
      }
      output += "</tr>";
    }
    output += "</table></td>";
    // The key is inserted after the affiliation table, and the closing tag that follows ends the
    // table opened for that matrix.
    output += key();
    output += "</table>";
    return output;
  }
}
