/*
 * Estimates group population proportions for a respondent-driven sample split into groups by one
 * or more variables. The main constructor builds bounds for each included variable and gives each
 * respondent a group index through a mixed-radix coordinate. It then counts recruitments between
 * groups into recMat and derives a fixed sequence of results from those counts: transition
 * probabilities, sample proportions, three kinds of average net size, smoothed recruitment
 * matrices, pairwise constraint matrices solved by least squares, weights and affiliation
 * measures. Each calc method reads fields that earlier calls filled, so the call order in the
 * constructors carries the dependencies. The second constructor starts from a given recruitment
 * matrix and net sizes and runs only the chain for the chosen algorithm type.
 */
package rds;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.JOptionPane;

/**
 * Each instance is filled by its constructor; the getters hand out the field arrays themselves, so
 * a caller that writes into one changes this analysis.
 */
public class RdsPartitionAnalysis {
    /**
     * Leaves every analysis field unset; jbInit has an empty body.
     */
    public RdsPartitionAnalysis() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * setDataBounds sets this to true for a "complete" variable and clears it when some distinct
     * value is not an int; the main constructor then clears it again when more than one variable
     * is included.
     */
    boolean integerComplete = false; //the whole sample is integer categorical
    boolean categoricalComplete = false; //the whole sample is categorical
    /**
     * Marker stored in dataToIncludeIndices when a variable is read from the degree data rather
     * than from an attribute column.
     */
    public static final int COL_DEGREE_DATA = -2;
    /**
     * Holds the same separator characters as the d2 pattern that setDataBounds uses to split a
     * custom bound.
     */
    private static final String delim = " \t\n\f\r,";

    private RdsDataFile rdsDataFile;
    RdsOptions opt;
    /**
     * Each entry is a position in getColumnNames(); a name that matches no column keeps 0.
     */
    private int[] dataToInclude; //numerical indices of columns to include
    /**
     * Unlike dataToInclude, each entry is a position in getAttributeNames() or COL_DEGREE_DATA.
     */
    private int[] dataToIncludeIndices; //numerical indices of columns to include
    private int numDataPoints; //number of dataToInclude fields specified
    private String[]
    dataToIncludeNames; //names of fields specified in dataToInclude
    /**
     * Its length is numDataPoints, and the size of entry i is the number of subdivisions for
     * variable i.
     */
    private BoundArray[] dataBoundsArray; //array of bound indicies objects, each of which has arrays of bounds for respective fields
    /**
     * 1 for a row where any included variable holds the missing marker, 0 otherwise.
     */
    private int[] notMemberArray;
    /**
     * Group index of each sample row, or -1 when the row has missing data in an included variable.
     */
    private int[] groupMembershipArray;

    /**
     * Group index of each row in the nested degree-only analysis that calcRCDTerms runs.
     */
    private int[] groupMembershipArrayForDegree;
    /**
     * Number of bounds for each included variable; these are the radices of the group coordinate.
     */
    private int[] numberOfSubDivisions;
    /**
     * Product of numberOfSubDivisions, so 2 and 3 subdivisions give 6 groups.
     */
    private int numberOfGroups;
    public int numDataMissing; //number of data rows with missing data
    /**
     * For algorithm type 2 every cell starts at 1e-5 before the counts are added.
     */
    private double[][] recMat; //recruitment counts, recruiter group by recruit group
    /**
     * Symmetric matrix: each off-diagonal cell is the average of the two demography-adjusted
     * counts for the pair.
     */
    private double[][] dSmoothedRecMat;
    /**
     * Cell-by-cell copy of dSmoothedRecMat.
     */
    private double[][] eDSRecMat;
    /**
     * recMat with each row divided by its row sum.
     */
    private double[][] transitionProbabilities;
    private double[][] dSmoothedTransProb;
    private double[][] eDSTransProb;
    /**
     * The three estimate vectors are null when validRecMat is false after the main constructor.
     */
    private double[] dSmoothedPopProp;
    private double[] eDSPopProp;
    private double[] LLSPopProp;
    private double[] samplePopulationProportions;
    /**
     * Set by calcRecMat when some row of recMat has no nonzero cell off its diagonal.
     */
    public boolean aGroupExclusivelyRecruitsOwn = false;
    /**
     * Column sums of recMat divided by the total of all cells.
     */
    private double[] recruitmentProportions;
    /**
     * Column sums of recMat: recruits received by each group.
     */
    private double[] distributionOfRecruits;
    /**
     * Number of rows with a group in each group.
     */
    private int[] samplePopulationSizes;
    /**
     * Harmonic mean net size per group.
     */
    private double[] avgNetSizes;
    /**
     * Weighted harmonic mean net size per group; null when calcDualAvgNetSizes has not run.
     */
    private double[] dualAvgSizes;
    /**
     * Arithmetic mean net size per group.
     */
    private double[] unadjustedAvgNetSizes;
    private double avgNetSize; //avg. netsize over all the samples
    /**
     * Equilibrium share times total recruitments, spread over recruit groups by the transition
     * probabilities.
     */
    private double[][] demoAdjRecruitCounts;
    /**
     * Sum of all recMat cells.
     */
    private double sumRecMat;
    /**
     * Diagonal of affiliationMatrix.
     */
    private double[] homophily;
    private double[] affiliationHomophily;
    private double[] degreeHomophily;
    private double[] recruitmentComponent;
    private double[] degreeComponent;
    /**
     * recruitmentComponent of the nested degree analysis, indexed by degree group.
     */
    private double[] recruitmentComponentForDegree;
    private double[][] dSmoothedConstraintMat;
    private double[][] LLSConstraintMat;
    private double[][] eDSConstraintMat;
    /**
     * Group of each row's recruiter; -1 for rows without a recruiter.
     */
    private int[] recruitedByGroupArray;
    /**
     * Row index of each row's recruiter, -1 when there is none.
     */
    private int[] recByRecruitArray;
    /**
     * Built once on the first count call; see makeCountAssistor.
     */
    private int[] countAssistor;
    /**
     * Estimated proportion over sample proportion for each group.
     */
    private double[] populationWeights;
    /**
     * Number of rows per group that have no recruiter.
     */
    private int[] initialRecruits;
    /**
     * Approximate equilibrium distribution of the group-to-group transition chain, from
     * calcDemoAdjRecruitCounts.
     */
    private double[] equil;
    private double[][] affiliationMatrix;
    /**
     * Starts true and is reset by calcValidRecMat.
     */
    private boolean validRecMat = true;
    /**
     * Starts true and only calcValidLLSRecMat can turn it false.
     */
    private boolean validLLSRecMat = true;
    /**
     * Cached by getCutOutlierObject so that every net-size pass uses the same limits.
     */
    private CutOutlierObject outlierObject;

    /**
     * Runs the full analysis, including the nested degree analysis.
     */
    public RdsPartitionAnalysis(RdsOptions op) {
        this(op, false);
    }


    /**
     * With isDegreeAnalysis true, calcRCDTerms and calcDualAvgNetSizes are skipped; calcRCDTerms
     * itself builds an analysis with that flag, so the flag is what stops the nesting after one
     * level.
     */
    public RdsPartitionAnalysis(RdsOptions op, boolean isDegreeAnalysis) {
        //auto calls all computation methods
        integerComplete = false;
        opt = op;
        rdsDataFile = op.rdsDataFile1;

        int index = 0;
        // setDataToIncludeNames allocates dataBoundsArray and calcDataToInclude fills
        // dataToIncludeIndices; setDataBounds reads both, so these two calls must come first.
        setDataToIncludeNames(op.dataToInclude);
        calcDataToInclude(op.dataToInclude);
        for(index = 0; index < numDataPoints; index++) {
            setDataBounds(index, op.analysisType[index], op.userDefinedPartition[index], op.continuous[index], op.breakPoint[index]);
        }
        // A multi-variable partition is not treated as integer complete, whatever its variables
        // are.
        if(numDataPoints > 1) {
            integerComplete = false;
        }
        // Unlike setDataBounds, this test ignores letter case.
        if(numDataPoints == 1 && op.analysisType[0].compareToIgnoreCase("complete") == 0) {
            categoricalComplete = true;
        }
        // Subdivision counts come from the bound sizes, so every variable's bounds must be set
        // before these two calls.
        calcNumberOfSubGroups();
        calcNumberOfGroups();
        // Besides the counts, this assigns groupMembershipArray, which every later step reads.
        calcRecMat();
        calcValidRecMat(opt.algorithmType);
        calcTransitionProbabilities();
        // This also sets sumRecMat, which calcDemoAdjRecruitCounts needs.
        calcSamplePopulationProportions();
        // calcUnadjustedAvgNetSizes falls back to the avgNetSize that calcAvgNetSizes sets.
        calcAvgNetSizes();
        // Its fallback for empty groups reads avgNetSize, so it must follow calcAvgNetSizes.
        calcUnadjustedAvgNetSizes();
        if (!isDegreeAnalysis) {
            // Must precede calcDualAvgNetSizes, which reads the degree weights this fills.
            calcRCDTerms();
            calcDualAvgNetSizes();
        }
        // Each step feeds the next: equilibrium-scaled counts, symmetric smoothing, copy, then row
        // normalization of both results.
        calcDemoAdjRecruitCounts();
        calcDSmoothedRecMat();
        calcEDSRecMat();
        calcDSmoothedTransitionProbabilities();
        calcEDSTransitionProbabilities();
        // adjustmentOption 0 uses harmonic means, 2 uses arithmetic means and any other value uses
        // the degree-weighted sizes.
        if(opt.adjustmentOption == 0)
        {
            calcLLSConstraintMat(avgNetSizes);
            calcDSmoothedConstraintMat(avgNetSizes);
            calcEDSConstraintMat(avgNetSizes);
        }
        else if(opt.adjustmentOption == 2) {
            calcLLSConstraintMat(unadjustedAvgNetSizes);
            calcDSmoothedConstraintMat(unadjustedAvgNetSizes);
            calcEDSConstraintMat(unadjustedAvgNetSizes);
        }
        else {
            calcLLSConstraintMat(dualAvgSizes);
            calcDSmoothedConstraintMat(dualAvgSizes);
            calcEDSConstraintMat(dualAvgSizes);
        }
        // Reads LLSConstraintMat, so it must follow calcLLSConstraintMat.
        calcValidLLSRecMat();

        calcRecByRecruitArray();
        // Needs recByRecruitArray and groupMembershipArray from the steps above.
        calcInitialRecruits();
        calcRecruitmentProportions();
        calcDistributionOfRecruits();

        // calcValidRecMat has no test for type 2, so type 2 always reaches the estimation block.
        if (opt.algorithmType == 2)
            validRecMat = true;
        // When this is false, the estimates, weights, affiliation matrix and homophily arrays stay
        // null.
        if(validRecMat) {
            // All three estimates are solved; the weight and affiliation steps then pick one by
            // algorithm type.
            dSmoothedPopProp = calcPopProp(dSmoothedConstraintMat);
            LLSPopProp = calcPopProp(LLSConstraintMat);
            eDSPopProp = calcPopProp(eDSConstraintMat);
            calcPopulationWeights(opt.algorithmType);
            calcAffiliationMatrix(opt.algorithmType);
        }
    }

    /**
     * op is read only here and is not stored in opt, and rdsDataFile stays unset; only steps that
     * need neither run.
     */
    public RdsPartitionAnalysis(double[][] fakegc, double[] ansizes, double[] unadjnsizes,
            double[] dualsizes, int ng, RdsOptions op) {
        recMat = fakegc;
        numberOfGroups = ng;
        avgNetSizes = ansizes;
        unadjustedAvgNetSizes = unadjnsizes;
        dualAvgSizes = dualsizes;
        // Type 0 solves the LLS system, type 1 the data-smoothed one and type 2 the eDS one; any
        // other type computes no estimate.
        switch(op.algorithmType) {
        case 0:
            calcTransitionProbabilities();
            if(op.adjustmentOption == 0) {
                calcLLSConstraintMat(avgNetSizes);
            }
            else if(op.adjustmentOption == 2) {
                calcLLSConstraintMat(unadjustedAvgNetSizes);
            }
            else {
                calcLLSConstraintMat(dualAvgSizes);
            }
            LLSPopProp = calcPopProp(LLSConstraintMat);
            calcValidLLSRecMat();
            break;
        case 1:
            calcTransitionProbabilities();
            // calcSamplePopulationProportions, which also sets sumRecMat, does not run in this
            // constructor, so the sum is taken here before calcDemoAdjRecruitCounts reads it.
            calcSumRecMat();
            calcDemoAdjRecruitCounts();
            calcDSmoothedRecMat();
            calcDSmoothedTransitionProbabilities();
            if(op.adjustmentOption == 0) {
                calcDSmoothedConstraintMat(avgNetSizes);
            }
            else if(op.adjustmentOption == 2) {
                calcDSmoothedConstraintMat(unadjustedAvgNetSizes);
            }
            else {
                calcDSmoothedConstraintMat(dualAvgSizes);
            }

            dSmoothedPopProp = calcPopProp(dSmoothedConstraintMat);
            break;
        case 2:
            calcTransitionProbabilities();
            calcSumRecMat();
            calcDemoAdjRecruitCounts();
            calcDSmoothedRecMat();
            calcDSmoothedTransitionProbabilities();
            calcEDSRecMat();
            calcEDSTransitionProbabilities();
            if(op.adjustmentOption == 0) {
                calcEDSConstraintMat(avgNetSizes);
            }
            else if(op.adjustmentOption == 2) {
                calcEDSConstraintMat(unadjustedAvgNetSizes);
            }
            else {
                calcEDSConstraintMat(dualAvgSizes);
            }
            eDSPopProp = calcPopProp(eDSConstraintMat);
            break;
        default:
            break;
        }

        // These two run for every algorithm type and need only recMat and numberOfGroups.
        calcRecruitmentProportions();
        calcDistributionOfRecruits();
    }

    /**
     * Example: recMat [[2,1],[1,0]] has column sums 3 and 1 and a total of 4, giving 0.75 and
     * 0.25. A total of zero gives NaN in every entry.
     */
    private void calcRecruitmentProportions() {
        recruitmentProportions = new double[numberOfGroups];
        int totalRecruitments = 0;
        for (int i=0; i<recMat.length; i++) {
            for (int j=0; j<recMat[i].length; j++) {
                recruitmentProportions[j] += recMat[i][j];
                totalRecruitments += recMat[i][j];
            }
        }
        for (int i=0; i<recruitmentProportions.length; i++)
            recruitmentProportions[i] /= totalRecruitments;
    }


    private void calcDistributionOfRecruits() {
        distributionOfRecruits = new double[numberOfGroups];
        for (int i=0; i<recMat.length; i++) {
            for (int j=0; j<recMat[i].length; j++) {
                distributionOfRecruits[j] += recMat[i][j];
            }
        }
    }

    /**
     * Null smoothing input makes this null too, and calcEDSTransitionProbabilities then sets
     * eDSTransProb to null.
     */
    private void calcEDSRecMat() {
        if(dSmoothedRecMat == null) {
            eDSRecMat = null;
            return;
        }
        eDSRecMat = new double[numberOfGroups][numberOfGroups];
        for(int i = 0; i < dSmoothedRecMat.length; i++) {
            for(int ii = 0; ii < dSmoothedRecMat[0].length; ii++) {
                eDSRecMat[i][ii] = (dSmoothedRecMat[i][ii]);
            }
        }
    }

    /**
     * A row that sums to zero gives NaN across that row.
     */
    private void calcEDSTransitionProbabilities() {
        if(eDSRecMat == null) {
            eDSTransProb = null;
            return;
        }
        eDSTransProb = new double[numberOfGroups][numberOfGroups];
        double[] rsum = new double[numberOfGroups];
        for(int i = 0; i < numberOfGroups; i++) {
            rsum[i] = 0;
            for(int ii = 0; ii < numberOfGroups; ii++) {
                rsum[i] += eDSRecMat[i][ii];
            }
        }
        for(int i = 0; i < numberOfGroups; i++) {
            for(int ii = 0; ii < numberOfGroups; ii++) {
                eDSTransProb[i][ii] = eDSRecMat[i][ii] / rsum[i];
            }
        }
    }

    /**
     * Builds one row per pair i<j with N_i*T[i][j] in column i and -N_j*T[j][i] in column j, and a
     * last row of ones. Solved against (0,...,0,1), it asks that N_i*T[i][j]*p_i equal
     * N_j*T[j][i]*p_j for every pair and that the p sum to 1. For 3 groups the rows are the pairs
     * (0,1), (0,2), (1,2) and then the ones row.
     */
    private void calcEDSConstraintMat(double[] netSizes)
    {
        int rows = 1 + numberOfGroups * (numberOfGroups - 1) / 2; //constraint matrix length = (n(n-1)/2) +1
        int index = 0;
        int ind2 = 0;
        int currentRow = 0;
        eDSConstraintMat = new double[rows][numberOfGroups];
        for(index = 0; index < rows - 1; index++) {
            for(ind2 = 0; ind2 < numberOfGroups; ind2++) {
                eDSConstraintMat[index][ind2] = 0;
            }
        }
        for(index = 0; index < numberOfGroups - 1; index++) {
            for(ind2 = index + 1; ind2 < numberOfGroups; ind2++) {
                eDSConstraintMat[currentRow][index] = netSizes[index] * eDSTransProb[index][ind2];
                eDSConstraintMat[currentRow][ind2] = -netSizes[ind2] * eDSTransProb[ind2][index];
                currentRow++;
            }
        }
        for(index = 0; index < numberOfGroups; index++) {
            eDSConstraintMat[rows - 1][index] = 1;
        }
    }

    private void calcRecByRecruitArray() {
        // Refetches the array, so the value calcRecMat loaded is replaced by a fresh read.
        recByRecruitArray = rdsDataFile.getRecByRecArr();
    }

    /**
     * Marks the LLS matrix invalid when, for a pair ind < ind2, exactly one of its row's
     * coefficients LLSConstraintMat[row][ind] and LLSConstraintMat[row][ind2] is zero, that is
     * when one group recruits the other but not the reverse. The rows are the pairs in the order
     * calcLLSConstraintMat builds them.
     */
    private void calcValidLLSRecMat() {
        int row = 0;
        for(int ind = 0; ind < numberOfGroups; ind++) {
            for(int ind2 = ind + 1; ind2 < numberOfGroups; ind2++) {
                if(LLSConstraintMat[row][ind] == 0) {
                    if(LLSConstraintMat[row][ind2] != 0) {
                        validLLSRecMat = false;
                    }
                }
                else {
                    if(LLSConstraintMat[row][ind2] == 0) {
                        validLLSRecMat = false;
                    }
                }
                // The row counter advances in the same pair order that the constraint builders
                // use, which keeps each row aligned with its pair.
                row++;
            }
        }
    }

    private void calcSumRecMat() {
        sumRecMat = 0;
        for(int i = 0; i < numberOfGroups; i++) {
            for(int ii = 0; ii < numberOfGroups; ii++) {
                sumRecMat = sumRecMat + recMat[i][ii];
            }
        }
    }

    /**
     * The row sum counts recruitments a group made and the column sum counts those it received;
     * each addition is cast to int. Type 0 needs every group to have both, type 1 fails only a
     * group with neither, and other types always pass. A group with 3 made and 0 received fails
     * type 0 but passes type 1.
     */
    private void calcValidRecMat(int algoType) {
        int[] rowcount = new int[numberOfGroups];
        int[] colcount = new int[numberOfGroups];
        validRecMat = true;
        int ind;
        for(ind = 0; ind < numberOfGroups; ind++) {
            for(int ind2 = 0; ind2 < numberOfGroups; ind2++) {
                rowcount[ind] = (int) (rowcount[ind] + recMat[ind][ind2]);
                colcount[ind] = (int) (colcount[ind] + recMat[ind2][ind]);
            }
        }
        switch(algoType) {
        case 0:
            for(ind = 0; ind < numberOfGroups; ind++) {
                if((rowcount[ind] == 0) || (colcount[ind] == 0)) {
                    validRecMat = false;
                }
            }
            break;
        case 1:
            for(ind = 0; ind < numberOfGroups; ind++) {
                if((rowcount[ind] == 0) && (colcount[ind] == 0)) {
                    validRecMat = false;
                }
            }
            break;
        default:
            break;
        }
    }


    /**
     * For each pair, compares the transition probability tp[i][j] with the estimated share pp[j].
     * Above the share, (pp-tp)/(pp-1) gives a value in (0,1]; below it, (tp-pp)/pp gives a value
     * in [-1,0). With pp=0.4, tp=0.7 gives -0.3/-0.6=0.5 and tp=0.2 gives -0.2/0.4=-0.5.
     */
    private void calcAffiliationMatrix(int algoType) {
        double[] pp = new double[numberOfGroups];
        double[][] tp = new double[numberOfGroups][numberOfGroups];
        double[] ep = equil.clone();
        double[] Cx = samplePopulationProportions;
        if(ep == null) {
            ep = new double[numberOfGroups];
        }

        switch (algoType){
        case 0:
            pp = LLSPopProp.clone();
            // clone copies only the outer array, so the rows stay shared with the field; they are
            // only read here.
            tp = transitionProbabilities.clone();
            break;
        case 1:
            pp = dSmoothedPopProp.clone();
            tp = dSmoothedTransProb.clone();
            break;
        case 2:
            pp = eDSPopProp.clone();
            tp = eDSTransProb.clone();
            break;
        // Any other type leaves pp and tp filled with zeros.
        default:
            break;
        }



        this.affiliationMatrix = new double[numberOfGroups][numberOfGroups];
        int ind;
        // calculate the affiliation measures
        for(ind = 0; ind < numberOfGroups; ind++) {
            for(int ind2 = 0; ind2 < numberOfGroups; ind2++) {
                if(pp[ind2] < tp[ind][ind2]) {
                    this.affiliationMatrix[ind][ind2] = (pp[ind2] - tp[ind][ind2]) / (pp[ind2] - 1);
                }
                else if(pp[ind2] > tp[ind][ind2]) {
                    this.affiliationMatrix[ind][ind2] = (tp[ind][ind2] - pp[ind2]) / (pp[ind2]);
                }
                else {
                    this.affiliationMatrix[ind][ind2] = 0;
                }
            }
        }
        this.homophily = new double[numberOfGroups];
        this.affiliationHomophily = new double[numberOfGroups];
        this.degreeHomophily = new double[numberOfGroups];
        this.recruitmentComponent = new double[numberOfGroups];
        this.degreeComponent = new double[numberOfGroups];
        for(ind = 0; ind < numberOfGroups; ind++) {
            homophily[ind] = affiliationMatrix[ind][ind];
        }

        for(ind = 0; ind < numberOfGroups; ind++) {
            // Passes equil itself rather than the copy ep.
            affiliationHomophily[ind] = calcHa(equil, tp, ind);
        }
        for(ind = 0; ind < numberOfGroups; ind++) {
            degreeHomophily[ind] = calcHd(pp, equil, recruitmentProportions, ind);
        }

        // degreeComponent is the estimate over the equilibrium share, and recruitmentComponent is
        // the equilibrium share over the sample share; equil 0.3 and a sample share of 0.25 give
        // 1.2. The outer analysis reads recruitmentComponent through calcRCDTerms.
        for(ind = 0; ind < numberOfGroups; ind++) {
            degreeComponent[ind] = pp[ind] / equil[ind];
        }
        for(ind = 0; ind < numberOfGroups; ind++) {
            recruitmentComponent[ind] = equil[ind] / Cx[ind];
        }
    }

    /**
     * When S[x][x] is at or above E[x], returns (E-S)/(E-1), which lies in [0,1]; otherwise S/E-1,
     * which lies in (-1,0). With E=0.25 and S=0.5: -0.25/-0.75=0.333.
     */
    protected double calcHa(double[] E,
    			double[][] S,
    			int x) {

	if (S[x][x] >= E[x]) {
	    return (E[x] - S[x][x])/(E[x] - 1);
	} else {
	    return ((S[x][x] / E[x]) - 1);
	}
    }

    /**
     * When P[x] is at most E[x], returns (P-E)/(P-1); otherwise E/P-1. P=0.2 and E=0.3 give
     * -0.1/-0.8=0.125, and P=0.4 and E=0.3 give -0.25.
     */
    protected double calcHd(double[] P, 
    			double[] E, 
    			double[] Cx, 
    			int x) {

	if (P[x] <= E[x]) {
	    if (P[x] - 1 == 0) //division by 0 case calculates to NaN
		return 0;
	    return (P[x] - E[x]) / (P[x] - 1);
	}
	else {
	    return ((E[x] / P[x]) - 1);
	}

    }

    /**
     * Just computes the initial recruits for each group.
     */
    private void calcInitialRecruits() {
        initialRecruits = new int[numberOfGroups];
        for(int ind = 0; ind < numberOfGroups; ind++) {
            initialRecruits[ind] = 0;
        }
        // A row with no recruiter is counted under its own group; seeds with missing group data
        // (-1) are not counted.
        for(int ind = 0; ind < rdsDataFile.getSampleSize(); ind++) {
            if(recByRecruitArray[ind] == -1) {
                int ind2 = groupMembershipArray[ind];
                if(ind2 != -1) {
                    initialRecruits[ind2] = initialRecruits[ind2] + 1;
                }
            }
        }
    }

    /**
     * This method requires that the sample and estimated population
     * proportions have already been computed.
     */
    private void calcPopulationWeights(int algoType) {
        // Example: an estimate of 0.3 over a sample proportion of 0.2 gives a weight of 1.5; a
        // zero sample proportion gives infinity or NaN. Algorithm types outside 0 to 2 leave all
        // weights at 0.
        populationWeights = new double[numberOfGroups];
        int ind;
        switch (algoType) {
        case 0:
            for(ind = 0; ind < numberOfGroups; ind++) {
                populationWeights[ind] = LLSPopProp[ind] / samplePopulationProportions[ind];
            }
            break;
        case 1:
            for(ind = 0; ind < numberOfGroups; ind++) {
                populationWeights[ind] = dSmoothedPopProp[ind] /
                    samplePopulationProportions[ind];
            }
            break;
        case 2:
            for(ind = 0; ind < numberOfGroups; ind++) {
                populationWeights[ind] = eDSPopProp[ind] /
                    samplePopulationProportions[ind];
            }
            break;
        default:
            break;
        }

    }

    /**
     * Builds counts that fit the equilibrium. lm is the transpose of the transition matrix, and
     * 2000 multiplications starting from the last unit vector approximate its stationary vector,
     * with no convergence test. Example: T=[[0.5,0.5],[0.25,0.75]] gives equil (1/3,2/3); with
     * sumRecMat 30, popvec is (10,20) and the counts are [[5,5],[5,15]].
     */
    private void calcDemoAdjRecruitCounts() {
        demoAdjRecruitCounts = new double[numberOfGroups][numberOfGroups];
        equil = new double[numberOfGroups];//equil calculated
        double[] tempvec = new double[numberOfGroups];
        int ind;
        for(ind = 0; ind < numberOfGroups - 1; ind++) {
            equil[ind] = 0;
        }
        equil[numberOfGroups - 1] = 1;
        double[][] lm = new double[numberOfGroups][numberOfGroups];
        for(ind = 0; ind < numberOfGroups; ind++) {
            for(int ind2 = 0; ind2 < numberOfGroups; ind2++) {
                lm[ind][ind2] = transitionProbabilities[ind2][ind];
            }
        }
        // power iteration towards the equilibrium distribution
        for(int ind3 = 0; ind3 < 2000; ind3++) {
            for(ind = 0; ind < numberOfGroups; ind++) {
                for(int ind2 = 0; ind2 < numberOfGroups; ind2++) {
                    // tempvec accumulates here, which is why it is cleared after each step.
                    tempvec[ind] = tempvec[ind] + (lm[ind][ind2] * equil[ind2]);
                }
            }
            for(ind = 0; ind < numberOfGroups; ind++) {
                equil[ind] = tempvec[ind];
            }
            for(ind = 0; ind < numberOfGroups; ind++) {
                tempvec[ind] = 0;
            }
        }
        double[] popvec = new double[numberOfGroups];
        for(ind = 0; ind < numberOfGroups; ind++) {
            // A NaN row of transition probabilities carries NaN into equil and from there into
            // every count.
            popvec[ind] = sumRecMat * equil[ind]; //equil perceived to be population vector
        }
        for(ind = 0; ind < numberOfGroups; ind++) {
            for(int ind2 = 0; ind2 < numberOfGroups; ind2++) {
                demoAdjRecruitCounts[ind][ind2] = popvec[ind] * transitionProbabilities[ind][ind2];
            }
        }
    }

    /**
     * Solves the given constraint matrix for the population proportions.
     * This shouldn't be done unless validRecMat == true!
     */
    private double[] calcPopProp(double[][] constraint) {
        double[] objectiveVec = new double[ (numberOfGroups * (numberOfGroups - 1) / 2) + 1];
        //constraint matrix length = (n(n-1)/2) +1
        int index = 0;
        for(index = 0; index < (numberOfGroups * (numberOfGroups - 1) / 2); index++) {
            objectiveVec[index] = 0;
        }
        objectiveVec[ (numberOfGroups * (numberOfGroups - 1) / 2)] = 1;
        int n = constraint[0].length; // constraint matrix must be (n(n-1)/2 + 1) by n
        int m = constraint.length;
        double[] x = new double[m * n];
        double[] a = new double[m];
        double[] corr = new double[m];
        int c = 0;
        for(int i = 0; i < m; i++) {
            for(int i2 = 0; i2 < n; i2++) {
                x[c] = constraint[i][i2];
                c++;
            }
        }
        Regression.linearRegression(m, n, x, objectiveVec, a, corr);
        // The coefficients in a are scaled to sum to 1 over all m entries, and only then are the
        // first numberOfGroups entries taken.
        double asum = 0;
        for(int i = 0; i < m; i++) {
            asum += a[i];
        }
        for(int i = 0; i < m; i++) {
            a[i] *= (1 / asum);
        }
        if(a.length > numberOfGroups) {
            double[] pp = new double[numberOfGroups];
            for(int i = 0; i < numberOfGroups; i++) {
                pp[i] = a[i];
            }
            return pp;
        }
        return a;
    }

    /**
     * This should only be done AFTER dSmoothedTransitionProbabilities
     *have been calculated.
     */
    private void calcDSmoothedConstraintMat(double[] netSizes)
    {
        int rows = 1 + numberOfGroups * (numberOfGroups - 1) / 2; //constraint matrix length = (n(n-1)/2) +1
        int index = 0;
        int ind2 = 0;
        int currentRow = 0;
        dSmoothedConstraintMat = new double[rows][numberOfGroups];
        for(index = 0; index < rows - 1; index++) {
            for(ind2 = 0; ind2 < numberOfGroups; ind2++) {
                dSmoothedConstraintMat[index][ind2] = 0;
            }
        }
        for(index = 0; index < numberOfGroups - 1; index++) {
            for(ind2 = index + 1; ind2 < numberOfGroups; ind2++) {
                dSmoothedConstraintMat[currentRow][index] = netSizes[index] *
                    dSmoothedTransProb[index][ind2];
                dSmoothedConstraintMat[currentRow][ind2] = -netSizes[ind2] *
                    dSmoothedTransProb[ind2][index];
                currentRow++;
            }
        }
        for(index = 0; index < numberOfGroups; index++) {
            dSmoothedConstraintMat[rows - 1][index] = 1;
        }
    }

    /**
     * Requires that TransitionProbabilities have already been calculated
     */
    private void calcLLSConstraintMat(double[] netSizes)
    {
        int rows = 1 + numberOfGroups * (numberOfGroups - 1) / 2; //LLSConstraintMat length = (n(n-1)/2) +1
        int index = 0;
        int ind2 = 0;
        int currentRow = 0;
        LLSConstraintMat = new double[1 + numberOfGroups * (numberOfGroups - 1) / 2][numberOfGroups];
        for(index = 0; index < rows - 1; index++) {
            for(ind2 = 0; ind2 < numberOfGroups; ind2++) {
                LLSConstraintMat[index][ind2] = 0;
            }
        }
        for(index = 0; index < numberOfGroups - 1; index++) {
            for(ind2 = index + 1; ind2 < numberOfGroups; ind2++) {
                LLSConstraintMat[currentRow][index] = netSizes[index] *
                    transitionProbabilities[index][ind2];
                LLSConstraintMat[currentRow][ind2] = -netSizes[ind2] *
                transitionProbabilities[ind2][index];
                currentRow++;
            }
        }
        for(index = 0; index < numberOfGroups; index++) {
            LLSConstraintMat[rows - 1][index] = 1;
        }
    }

    /**
     * This function requires that DSmoothedRecMat has already been
     * calculated.
     */
    private void calcDSmoothedTransitionProbabilities() {
        int index = 0;
        int ind2 = 0;
        double tmpsum = 0;
        dSmoothedTransProb = new double[numberOfGroups][numberOfGroups];
        for(index = 0; index < numberOfGroups; index++) {
            tmpsum = 0;
            for(ind2 = 0; ind2 < numberOfGroups; ind2++) {
                tmpsum = tmpsum + dSmoothedRecMat[index][ind2];
            }
            for(ind2 = 0; ind2 < numberOfGroups; ind2++) {
                dSmoothedTransProb[index][ind2] = dSmoothedRecMat[index][ind2] / tmpsum;
            }
        }
    }

    /**
     * Requires that DemoAdjRecruitCounts have already been calculated.
     */
    private void calcDSmoothedRecMat() {
        int index = 0;
        int ind2 = 0;
        dSmoothedRecMat = new double[numberOfGroups][numberOfGroups];
        for(index = 0; index < numberOfGroups; index++) {
            for(ind2 = index + 1; ind2 < numberOfGroups; ind2++) {
                dSmoothedRecMat[index][ind2] = (demoAdjRecruitCounts[index][ind2] +
                demoAdjRecruitCounts[ind2][index]) / 2.0;
                dSmoothedRecMat[ind2][index] = dSmoothedRecMat[index][ind2];
            }
        }
        for(index = 0; index < numberOfGroups; index++) {
            dSmoothedRecMat[index][index] = demoAdjRecruitCounts[index][index];
        }
    }

    /**
     * Column 1 holds the net size. The row is unusable if that column is the missing marker or is
     * zero by RdsError.isDoubleZero, if the row has no group, or if column 2 is the missing
     * marker. Skipping zero sizes keeps 1/tn finite in the net-size passes.
     */
    public boolean missingDataForNetSize(int index) {
	String netSizeField = rdsDataFile.getMainRdsDataStringForm()[index][1];
	if (netSizeField.compareToIgnoreCase(rdsDataFile.getMissingDataString()) == 0
	    || RdsError.isDoubleZero(netSizeField)
	    || groupMembershipArray[index] == -1
	    || rdsDataFile.getMainRdsDataStringForm()[index][2].compareToIgnoreCase(rdsDataFile.getMissingDataString()) == 0
	    )
	    return true;
	else
	    return false;
    }

    /**
     * Sorts the parseable sizes, skips the zeros at the front and trims
     * floor(positives*percent/100) values from each end of the positive part. With 10 positive
     * values and 10 percent, one is trimmed from each side, so the limits are the second smallest
     * and the second largest. With no values, the index lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    public CutOutlierObject getPercentOutliers(int percent) {
	System.out.println("Generating percent outliers, alg = " + opt.algorithmType);

	ArrayList<Double> list = new ArrayList<Double>();
	for (int index = 0; index < rdsDataFile.getSampleSize(); index++) {
	    // Only the missing marker is skipped; any other value that does not parse is left out and
	    // flagged, as the other net-size loops do.
	    if (!rdsDataFile.getMissingDataString().equalsIgnoreCase(rdsDataFile.getMainRdsDataStringForm()[index][1])) {
	        try {
	        double tn = (Double.parseDouble(rdsDataFile.getMainRdsDataStringForm()[index][1]));
		list.add(new Double(tn));
	        } catch (NumberFormatException nfex) {
	            rdsDataFile.incorrectDataForm = true;
	        }
	    }
	}
	Double[] listAsArray = list.toArray(new Double[list.size()]);
	Arrays.sort(listAsArray);
	// skip zero net sizes when computing the cutoff
	int beginNonZeroIndex = 0;
	for (; beginNonZeroIndex < listAsArray.length; beginNonZeroIndex++) {
	    if (listAsArray[beginNonZeroIndex] > 0)
		break;
	}
        int nonZeroSize = listAsArray.length - beginNonZeroIndex;
        int numberToPullInOnBothSides = (int)(nonZeroSize * (percent / 100.0));
	int indexToPullInMin = beginNonZeroIndex + numberToPullInOnBothSides;
	int indexToPullInMax = listAsArray.length - numberToPullInOnBothSides - 1;
	CutOutlierObject obj = new CutOutlierObject();
	obj.maxSize = listAsArray[indexToPullInMax];
	obj.minSize = listAsArray[indexToPullInMin];
        // The int casts drop any fraction before the limits are stored in opt.
        opt.netSizesLowerBound = (int)obj.minSize;
        opt.netSizesUpperBound = (int)obj.maxSize;
	return obj;
    }


    /**
     * Runs a one-variable analysis on the degree data using algorithm type 1 and harmonic means,
     * partitioned either by mean cell size or by the user's custom partition. The analysisType
     * strings must match the literals that setDataBounds tests. cutOutliers is off, so the nested
     * analysis computes its own limits at percent 0.
     */
    private void calcRCDTerms() {
        RdsOptions degreeOpt = new RdsOptions();
        degreeOpt.adjustmentOption = 0;
        degreeOpt.algorithmType = 1;
        degreeOpt.alpha = 0.05;
        degreeOpt.analysisType = new String[] {opt.useMeanCellSize ? "continous" : "custom"};
        degreeOpt.breakPoint = new double[] {0};
        degreeOpt.continuous = new String[] {Integer.toString(opt.meanCellSize)};
        degreeOpt.cutOutliers = false;
        degreeOpt.dataToInclude = new String[] {"Degree"};
        degreeOpt.isBreakpoint = false;
        degreeOpt.netSizesUpperBound = 0;
        degreeOpt.netSizesLowerBound = 0;
        degreeOpt.numResamples = 2500;
        degreeOpt.percent = 0;
        degreeOpt.rdsDataFile1 = rdsDataFile;
        degreeOpt.smoothGroupCountBool = true;
        degreeOpt.lb = 0;
        degreeOpt.ub = 0;
        degreeOpt.step = 0;
        degreeOpt.userDefinedPartition = new String[] {opt.customPartition};

        // Create an RdsPartitionAnalysis with RDS-by-Degree data
        RdsPartitionAnalysis degreeAnalysis = new RdsPartitionAnalysis(degreeOpt, true);
        // recruitmentComponent is set only when the nested analysis reached calcAffiliationMatrix,
        // that is when its validRecMat held.
        recruitmentComponentForDegree = degreeAnalysis.getRecruitmentComponent();
        groupMembershipArrayForDegree = degreeAnalysis.getGroupMembershipArray();
    }

    /**
     * Rows without the column 2 marker are weighted by w, the recruitment component of their
     * degree group, and each group's size is sum(w)/sum(w/tn). Sizes 10 and 20 with weights 1 and
     * 2 give 3/(0.1+0.1)=15. avgNetSize becomes the plain harmonic mean over the same rows and is
     * used for groups whose sum stays zero.
     */
    private void calcDualAvgNetSizes() {
	avgNetSize = 0;
        double numerator = 0;

        dualAvgSizes = new double[numberOfGroups];
        int index = 0;
        for(index = 0; index < numberOfGroups; index++) {
            dualAvgSizes[index] = 0;
        }
        double[] sumRCDs = new double[numberOfGroups];
        for(index = 0; index < numberOfGroups; index++) {
            sumRCDs[index] = 0;
        }

        // Called even when cutOutliers is off; on the first call getPercentOutliers writes
        // net-size bounds into opt.
        CutOutlierObject outliers = getCutOutlierObject();

        for(index = 0; index < rdsDataFile.getSampleSize(); index++) {
            if (missingDataForNetSize(index)) continue;

            try {
                double tn = (Double.parseDouble (rdsDataFile.getMainRdsDataStringForm()[index][1]));
                if(opt.cutOutliers) {
                    if (tn < outliers.minSize) {
                        tn = outliers.minSize;
                    }
                    if (tn > outliers.maxSize) {
                        tn = outliers.maxSize;
                    }
                }
                boolean isSeed = false;
                // check if seed
                isSeed = rdsDataFile.getMissingDataString().equalsIgnoreCase(rdsDataFile.getMainRdsDataStringForm()[index][2]);
                if (!isSeed) {
                    dualAvgSizes[groupMembershipArray[index]] += recruitmentComponentForDegree[groupMembershipArrayForDegree[index]] / tn;
                    sumRCDs[groupMembershipArray[index]] += recruitmentComponentForDegree[groupMembershipArrayForDegree[index]];
                    avgNetSize += (1.0 / tn);
                    numerator += 1;
                }

            } catch (NumberFormatException nfex) {
                nfex.printStackTrace();
                rdsDataFile.incorrectDataForm = true;
            }
        }

        // This replaces the avgNetSize from calcAvgNetSizes, so getAvgNetSize reports this value
        // when this method has run.
        avgNetSize = numerator / avgNetSize;
        for(index = 0; index < numberOfGroups; index++) {
            if(dualAvgSizes[index] != 0) {
                dualAvgSizes[index] = sumRCDs[index] / dualAvgSizes[index];
            }
            else {
                dualAvgSizes[index] = avgNetSize;
            }
        }
        System.out.println();
    }

    /**
     * Harmonic mean per group, count/sum(1/tn); sizes 10 and 20 give 2/0.15=13.33. When
     * cutOutliers is set, sizes are clamped to the cached limits. avgNetSize is the harmonic mean
     * over all usable rows and fills any group with no usable rows.
     */
    private void calcAvgNetSizes() {
	avgNetSize = 0;
        double numerator = 0;

        avgNetSizes = new double[numberOfGroups];
        int index = 0;
        for(index = 0; index < numberOfGroups; index++) {
            avgNetSizes[index] = 0;
        }
        double[] caseN = new double[numberOfGroups];
        for(index = 0; index < numberOfGroups; index++) {
            caseN[index] = 0;
        }
        CutOutlierObject outliers = getCutOutlierObject();
        for(index = 0; index < rdsDataFile.getSampleSize(); index++) {
            if (missingDataForNetSize(index)) continue;

            try {
                double tn = (Double.parseDouble (rdsDataFile.getMainRdsDataStringForm()[index][1]));
                if(opt.cutOutliers) {
                    if (tn < outliers.minSize) {
                        tn = outliers.minSize;
                    }
                    if (tn > outliers.maxSize) {
                        tn = outliers.maxSize;
                    }
                }
                avgNetSizes[groupMembershipArray[index]] = avgNetSizes[groupMembershipArray[index]] +
                        (1.0 / tn);
                caseN[groupMembershipArray[index]] += 1.0;
                avgNetSize += (1.0 / tn);
                numerator += 1;
            } catch (NumberFormatException nfex) {
                nfex.printStackTrace();
                rdsDataFile.incorrectDataForm = true;
            }
        }

        avgNetSize = numerator / avgNetSize;
        for(index = 0; index < numberOfGroups; index++) {
            if(avgNetSizes[index] != 0) {
                avgNetSizes[index] = caseN[index] / avgNetSizes[index];
            }
            else {
                avgNetSizes[index] = avgNetSize;
            }
        }
    }

    /**
     * Computed once and cached. With cutOutliers off, the limits are the smallest positive size
     * and the largest size, but they are only applied when cutOutliers is set. Bounds carried by
     * the options, as the control file's netLB and netUB, are the limits when no percent is set;
     * otherwise the first call computes them and writes them into opt.
     */
    public CutOutlierObject getCutOutlierObject() {
        if(outlierObject == null && opt.cutOutliers && opt.percent == 0
                && opt.netSizesUpperBound != 0) {
            outlierObject = new CutOutlierObject();
            outlierObject.minSize = opt.netSizesLowerBound;
            outlierObject.maxSize = opt.netSizesUpperBound;
        }
        // Reached when nothing is cached yet and either cutting is off, a percent is set or the
        // upper bound is zero; a percent of 0 gives the full positive range.
        if(outlierObject == null) {
            outlierObject = getPercentOutliers(opt.cutOutliers ? opt.percent : 0);
        }
        return outlierObject;
    }

    /**
     * Arithmetic mean per group; sizes 10 and 20 give 15. A row is counted before its size is
     * parsed, so a row whose size fails to parse still adds to its group's denominator.
     */
    private void calcUnadjustedAvgNetSizes() {
        int index = 0;

        double[] caseN = new double[numberOfGroups];
        for(index = 0; index < numberOfGroups; index++) {
            caseN[index] = 0;
        }

        unadjustedAvgNetSizes = new double[numberOfGroups];
        for(index = 0; index < numberOfGroups; index++) {
            unadjustedAvgNetSizes[index] = 0;
        }
        CutOutlierObject outliers = getCutOutlierObject();
        for(index = 0; index < rdsDataFile.getSampleSize(); index++) {
            if (missingDataForNetSize(index)) continue;
            caseN[groupMembershipArray[index]] += 1.0;

            try {
                double tn = (Double.parseDouble (rdsDataFile.getMainRdsDataStringForm()[index][1]));
                if(opt.cutOutliers) {
                    if (tn < outliers.minSize) {
                        tn = outliers.minSize;
                    }
                    if (tn > outliers.maxSize) {
                        tn = outliers.maxSize;
                    }
                }
                unadjustedAvgNetSizes[groupMembershipArray[index]] = unadjustedAvgNetSizes[
                        groupMembershipArray[index]] +
                        tn;
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                rdsDataFile.incorrectDataForm = true;
            }
        }
        for(index = 0; index < numberOfGroups; index++) {
            if(caseN[index] != 0) {
                unadjustedAvgNetSizes[index] = unadjustedAvgNetSizes[index] /
                        caseN[index];
            }
            else {
                // The main constructor runs calcAvgNetSizes first, so an empty group takes the
                // mean size over all usable rows.
                unadjustedAvgNetSizes[index] = avgNetSize;
            }
        }

    }

    /**
     * Only rows with a group count toward the denominator; 3 of 12 such rows gives 0.25. If no row
     * has a group, every proportion is NaN.
     */
    private void calcSamplePopulationProportions() {
        int index = 0;
        int ind2 = 0;
        samplePopulationProportions = new double[numberOfGroups];
        samplePopulationSizes = new int[numberOfGroups];
        double sumgma = 0;
        for(int i = 0; i < numberOfGroups; i++) {
            samplePopulationSizes[i] = 0;
        }
        for(int i = 0; i < groupMembershipArray.length; i++) {
            if(groupMembershipArray[i] != -1) {
                samplePopulationSizes[groupMembershipArray[i]] += 1;
                sumgma += 1;
            }
        }
        for(int i = 0; i < numberOfGroups; i++) {
            samplePopulationProportions[i] = samplePopulationSizes[i] / sumgma;
        }
        // Computes the same total as calcSumRecMat, which the main constructor does not call.
        sumRecMat = 0;
        for(index = 0; index < numberOfGroups; index++) {
            for(ind2 = 0; ind2 < numberOfGroups; ind2++) {
                sumRecMat = sumRecMat + recMat[index][ind2];
            }
        }
    }

    /**
     * Example: the row [2,1,1] becomes [0.5,0.25,0.25]. A group that recruited no one gets a NaN
     * row.
     */
    private void calcTransitionProbabilities() {
        int index = 0;
        int ind2 = 0;
        double tmpsum = 0;
        transitionProbabilities = new double[numberOfGroups][numberOfGroups];
        for(index = 0; index < numberOfGroups; index++) {
            for(ind2 = 0; ind2 < numberOfGroups; ind2++) {
                transitionProbabilities[index][ind2] = recMat[index][ind2];
            }
        }
        for(index = 0; index < numberOfGroups; index++) {
            tmpsum = 0;
            for(ind2 = 0; ind2 < numberOfGroups; ind2++) {
                tmpsum = tmpsum + transitionProbabilities[index][ind2];
            }
            for(ind2 = 0; ind2 < numberOfGroups; ind2++) {
                transitionProbabilities[index][ind2] = transitionProbabilities[index][ind2] /
                        tmpsum;
            }
        }
    }

    private void calcRecMat()
    {
        // Starting every cell at this small value for type 2 keeps each cell of that matrix above
        // zero.
        double edsParameter = 1e-5;
        recruitedByGroupArray = new int[rdsDataFile.getSampleSize()];
        recMat = new double[numberOfGroups][numberOfGroups];
                groupMembershipArray = new int[rdsDataFile.getSampleSize()];
        int index = 0;
        int ind2 = 0;
        for(index = 0; index < numberOfGroups; index++) {
            for(ind2 = 0; ind2 < numberOfGroups; ind2++) {
		if(opt.algorithmType == 2)
		    recMat[index][ind2] = edsParameter;
		else
		    recMat[index][ind2] = 0;
            }
        }

        int[] coord;

        notMemberArray = new int[rdsDataFile.getSampleSize()];
        // All memberships are set before any recruiter is looked up, because a recruiter's row can
        // come after its recruit's.
        for(int i = 0; i < rdsDataFile.getSampleSize(); i++) {
            if(!missingData(i)) {
                coord = calcCoordinate(i);
                groupMembershipArray[i] = count(coord);
                notMemberArray[i] = 0;
            }
            else {
                groupMembershipArray[i] = -1;
                notMemberArray[i] = 1;
            }
        }
        if(recByRecruitArray == null) {
            calcRecByRecruitArray();
        }
        for(int i = 0; i < rdsDataFile.getSampleSize(); i++) {
            if(recByRecruitArray[i] != -1) {
                recruitedByGroupArray[i] = groupMembershipArray[recByRecruitArray[i]];
            }
            else {
                recruitedByGroupArray[i] = -1;
            }
        }
        for(int i = 0; i < rdsDataFile.getSampleSize(); i++) {
            // A recruitment is counted only when the recruiter exists and both rows have a group.
            if(recByRecruitArray[i] != -1 &&
                    groupMembershipArray[recByRecruitArray[i]] != -1 &&
                    groupMembershipArray[i] != -1) {
                recMat[recruitedByGroupArray[i]][groupMembershipArray[i]] += 1;
            }
        }
        // Breakpoint runs skip the own-group check below, which leaves
        // aGroupExclusivelyRecruitsOwn false.
        if (opt.isBreakpoint)
            return;
        // Detect when a group recruits only its own
        for (int i=0; i<recMat.length; i++) {
            double recruitments[] = recMat[i];
            boolean innercontinue = false;
            // A row such as [4,0,0] sets the flag, and so does a row of all zeros.
            for (int j=0; j<recruitments.length; j++) {
                if (i != j && recruitments[j] != 0) { // don't check group's own recruited, do check if any of the other groups recruited another
                    innercontinue = true;
                    break;
                }
            }
            if (innercontinue)
                continue;
            aGroupExclusivelyRecruitsOwn = true;
        }
    }

    /**
     * True when any included variable of the row equals the missing marker, ignoring case.
     */
    private boolean missingData(int ind) {
        int index = 0;
        rdsDataFile.getMissingData();
        boolean misdat = false;
        for(index = 0; index < numDataPoints; index++) {
        	int attIndex = dataToIncludeIndices[index];
        	String dataValue;
        	if (attIndex == COL_DEGREE_DATA)
        		dataValue = rdsDataFile.getDegreeData()[ind];
        	else
        		dataValue = rdsDataFile.getAttributeData()[ind][attIndex];

            if(dataValue.compareToIgnoreCase(rdsDataFile.getMissingDataString()) == 0) {
                misdat = true;
                break;
            }
        }
        return misdat;
    }

    /**
     * Steps through coordinates from all zeros in the order incrementcoord gives until count
     * matches groupnum; with subdivisions (2,3), group 4 is found at (1,1).
     */
    public int[] reverseCoord(int groupnum) {
        int[] revcoord = new int[numDataPoints];
        int index = 0;
        for(index = 0; index < numDataPoints; index++) {
            revcoord[index] = 0;
        }
        for(index = 0; index < numberOfGroups; index++) {
            if(count(revcoord) == groupnum) {
                break;
            }
            incrementcoord(revcoord, numDataPoints);
        }
        return revcoord;
    }

    /**
     * Mixed-radix index with the last variable varying fastest: countAssistor[i]/subdivisions[i]
     * is the product of the later radices. With subdivisions (2,3), countAssistor is (6,3), and
     * the coordinate (1,2) gives 1*6/2+2*3/3=5. The product is taken before dividing, and the
     * division is exact because countAssistor[i] is a multiple of subdivisions[i].
     */
    private int count(int[] coord) {
        // numberOfSubDivisions must already be set; calcRecMat, the first caller, runs after
        // calcNumberOfSubGroups.
        if(countAssistor == null) {
            makeCountAssistor();
        }
        int index = 0;
        int count = 0;
        for(index = 0; index < numDataPoints; index++) {
            if(coord[index] != 0) {
                count = count + ( (coord[index] * countAssistor[index]) /
                                 numberOfSubDivisions[index]);
            }
        }
        return count;
    }

    /**
     * countAssistor[i] is the product of the subdivisions from i to the end, so (2,3,4) gives
     * (24,12,4).
     */
    private void makeCountAssistor() {
        int index = 0;
        int tmpProduct = 1;
        int ind2 = 0;
        countAssistor = new int[numDataPoints];
        for(index = 0; index < numDataPoints; index++) {
            countAssistor[index] = 0;
        }
        for(index = 0; index < numDataPoints; index++) {
            tmpProduct = 1;
            for(ind2 = index; ind2 < numDataPoints; ind2++) {
                tmpProduct = tmpProduct * numberOfSubDivisions[ind2];
            }
            countAssistor[index] = tmpProduct;
        }
    }

    /**
     * Increments like an odometer starting from the last position: with subdivisions (2,3), (0,1)
     * becomes (0,2), and (0,2) carries to (1,0).
     */
    private void incrementcoord(int[] coord, int length) {
        int index = 0;
        boolean notdoneinc = true;
        for(index = 0; notdoneinc; ) {
            if(coord[length - 1 - index] < numberOfSubDivisions[length - 1 - index] - 1) {
                coord[length - 1 - index]++;
                notdoneinc = false;
            }
            else if(index <= length - 1) {
                coord[length - 1 - index] = 0;
                index++;
            }
            else {
                for(index = 0; index < numDataPoints; index++) {
                    coord[index] = -1;
                }
                notdoneinc = false;
            }
        }
    }

    /**
     * Requires that dataBoundsArray already be populated
     */
    private int[] calcCoordinate(int recruit) {
        int index = 0;
        int ind2 = 0;
        int[] coord = new int[numDataPoints];
        for(index = 0; index < numDataPoints; index++) {
        	int column = dataToIncludeIndices[index];
        	String tmpval;
        	if (column == COL_DEGREE_DATA)
        		tmpval = rdsDataFile.getDegreeData()[recruit];
        	else
        		tmpval = rdsDataFile.getAttributeData()[recruit][column];
            for(ind2 = 0; ind2 < numberOfSubDivisions[index]; ind2++) {
                if(dataBoundsArray[index].getBound(ind2).belong(tmpval)) {
                    coord[index] = ind2;
                }
            }
        }
        return coord;
    }

    /**
     * requires rdsDataFile to have already been created
     */
    private void calcDataToInclude(String[] names) {
    	System.out.println("calcDataToInclude");
        boolean eqstr = false;
        int length = Array.getLength(names);
        int index = 0;
        int ind2 = 0;
        int[] data = new int[length];
        String[] colNames = rdsDataFile.getColumnNames();
        int lengthOfColNames = Array.getLength(colNames);
        for(index = 0; index < length; index++) {
            for(ind2 = 0; ind2 < lengthOfColNames; ind2++) {
                eqstr = colNames[ind2].equalsIgnoreCase(names[index]);
                if(eqstr) {
                     data[index] = ind2;
                }
            }
        }
        this.dataToInclude = data;

        String[] attNames = rdsDataFile.getAttributeNames();
        dataToIncludeIndices = new int[names.length];
        for (int i = 0; i < dataToIncludeIndices.length; i++) {
        	dataToIncludeIndices[i] = -1;
        	// check attributes data names for match in names[i]
        	for (int ii=0; ii < Array.getLength(attNames); ii++)
        		if (names[i].equalsIgnoreCase(attNames[ii]))
        			dataToIncludeIndices[i] = ii;

        	// if no match, check degree field name
        	if(dataToIncludeIndices[i] == -1)
        		if ("Degree".equalsIgnoreCase(names[i]))
        			dataToIncludeIndices[i] = COL_DEGREE_DATA;
        		else
        			throw new IllegalStateException("Unknown data column name: " + names[i]);
        }
        for (int i = 0; i < names.length; i++)
        	System.out.println("names["+i+"]: " + names[i]);
        for (int i=0; i < attNames.length; i++)
        	System.out.println("attNames["+i+"]: " + attNames[i]);


        for (int i = 0; i < dataToIncludeIndices.length; i++)
        	System.out.println("dataToIncludeIndices["+i+"]: " + dataToIncludeIndices[i]);
    }

    private void calcNumberOfSubGroups() {
        int index = 0;
        int n = Array.getLength(dataToIncludeNames);
        int[] subDivisions = new int[n];
        for(index = 0; index < n; index++) {
            subDivisions[index] = this.dataBoundsArray[index].size;
        }
        this.numberOfSubDivisions = subDivisions;
    }

    /**
     * Example: subdivisions (2,3,4) give 24 groups.
     */
    private void calcNumberOfGroups() {
        int index = 0;
        int numRows = Array.getLength(this.dataToIncludeNames);
        this.numberOfGroups = 1;
        for(index = 0; index < numRows; index++) {
            this.numberOfGroups = this.numberOfGroups * this.numberOfSubDivisions[index];
        }
    }

    /**
     * Requires rdsDataFile already be constructed
     */
    public void setDataBounds(int ind, String arg, String userDefinedBounds, String continuous, double breakpoint) {
    	if (arg == "complete") {
    	    // scan through all data, record all unique values in column ind's field
    		this.integerComplete = true;
    		String[] uniqueVals = new String[rdsDataFile.getSampleSize()];
        	int uvcounter = 0;
        	// get the column
        	int column = this.dataToIncludeIndices[ind];
        	// for each row
        	for (int i = 0; i < rdsDataFile.getSampleSize(); i++) {
        		// get datapoint[i][column]
        		String val = rdsDataFile.getAttributeData()[i][column];
        		// add to list of unique values
        		boolean notmatch = true;
        		// Missing values are skipped, and distinct values are found ignoring case, so the
        		// first spelling seen becomes the bound.
        		if (val.compareToIgnoreCase(rdsDataFile.getMissingDataString()) != 0) {
                    for (int ii = 0; ii < uvcounter; ii++) {
                        if (uniqueVals[ii].equalsIgnoreCase(val)) {
                            notmatch = false;
                        }
                    }
                    if(notmatch) {
                        uniqueVals[uvcounter] = val;
                        uvcounter++;
                        try {
                            Integer.parseInt(val);
                        }
                        catch(NumberFormatException e) {
                            this.integerComplete = false;
                        }
                    }
        		}
        	}
        	// use this list to populate the bounds
        	this.dataBoundsArray[ind] = new BoundArray(uvcounter);
        	for (int i = 0; i < uvcounter; i++) {
        		this.dataBoundsArray[ind].getBound(i).setBound(uniqueVals[i]);
        	}
    	}
    	else if (arg == "continous") {
    		System.out.println("opt.ANAL_CONTINUOUS");
    		String variableName = opt.dataToInclude[ind];
    		System.out.println("ind: " + ind + "; arg=" + arg + "; userDefinedBounds: " + userDefinedBounds + "; continuous: " + continuous + "; breakpoint: " + breakpoint
    				+ "; variableName: " + variableName);

    		// n counts every sample row, including rows that hold the missing marker.
    		double n = rdsDataFile.getSampleSize();
    		double m;
    		try {
    			m = Double.parseDouble(continuous);
    		}
    		catch (NumberFormatException nfe) {
    			// An unparseable mean cell size falls back to 30.
    			m = 30;
    		}
    		// check if m is positive and non-zero
    		if (m < 1) {
    			throw new IllegalArgumentException("Mean cell size value ("
    				+ continuous
    				+ ") is invalid for variable: "
    				+ variableName
    				+ "; Please specify a value >= 1.0");
    		}
    		int a;
    		try {
        		// Example: n=500 and m=30 give sqrt(16.67)=4.08, which rounds to 4 groups.
        		a = (int) Math.round(Math.sqrt(n / m));
    		}
    		catch (NumberFormatException nfe) {
    			a = -1;
    		}
        	System.out.println("n=" + n + "; m=" + m + "; a=" + a);
        	// With fewer than 2 groups, the cell size is reset to n/2.25 and the group count
        	// recomputed; n=100 gives 44 and round(sqrt(2.27))=2.
        	if(a < 2) {
                int maxM = (int)(n/2.25);
                JOptionPane.showMessageDialog(null,"Mean cell size is invalid. Setting to " +
                                              maxM);
                a = (int)Math.round(Math.sqrt(n / maxM));
            }
    		this.dataBoundsArray[ind] = new BoundArray(a);
        	// get the column
        	int column = this.dataToIncludeIndices[ind];

    		// Get datapoints and partition them into groups
        	int totalDatapoints = 0;
        	SortedMap<Double, Integer> datapointCount = new TreeMap<Double, Integer>();
        	int index = 0;


        	// index advances with the attribute rows so that the same row can be read from the
        	// degree data.
        	for (String datapoints[] : rdsDataFile.getAttributeData()) {
        		String datapointStr;

        		if (column == COL_DEGREE_DATA)
        			datapointStr = rdsDataFile.getDegreeData()[index];
        		else
        			datapointStr = datapoints[column];

        		index++;
                if(rdsDataFile.getMissingDataString().equalsIgnoreCase(datapointStr)) {
                    continue;
                }

                Double datapoint;
                try {
                	datapoint = Double.valueOf(datapointStr);
                }
                catch (NumberFormatException nfe) {
                	throw new IllegalArgumentException("Cannot specify continuous dependent variable for non-numeric variable: '" + variableName + "'");
                }
                totalDatapoints++;

                // measure number of each measurement
                Integer mapValue = datapointCount.get(datapoint);
                if (mapValue == null)
                        datapointCount.put(datapoint, 1);
                else
                        datapointCount.put(datapoint, mapValue + 1);
        	}
        	System.out.println("Datapoints counts: \n" + datapointCount);

        	// Both operands are ints, so the mean is rounded down: 10 values in 3 groups give 3.
        	double meanGroupSize = totalDatapoints / a;
        	@SuppressWarnings("unchecked")
            SortedSet<Double>[] datapointGroups = new SortedSet[a];
        	for (int i=0; i<datapointGroups.length; i++)
        	    datapointGroups[i] = new TreeSet<Double>();

        	int fillGroupIndex = 0;
        	double currentGroupCount = 0;
        	double totalGroupCount = 0;

        	// Distinct values are placed in ascending order, so equal values never split across
        	// groups. When adding a value would pass the mean, the group is closed if the
        	// remaining mean sits closer to the size without it. Counts 3, 3 and 4 for the values
        	// 1, 2 and 3 with a=2 and mean 5: value 2 joins, since |4-6| < |7-3|, and value 3
        	// opens group 1, since |4-6| < |0-10|.
        	for (Double dpKey : datapointCount.keySet()) {
        	    double datapointSize = datapointCount.get(dpKey);
        	    double newGroupCount = (currentGroupCount + datapointSize);

        	    if(newGroupCount > meanGroupSize) {
	            	int remainingGroups = a - (fillGroupIndex + 1);
	            	// remainingGroups picks how many groups are remaining when current one is all filled
	            	if(remainingGroups > 0) {
	            		// logic below determines if this datapoint should be included on the current group or fill the next group starting with this one
            			double sizeIfIncluded = newGroupCount;
            			double meanSizeRightSideIfIncluded = (totalDatapoints - (totalGroupCount + datapointSize)) / remainingGroups;
            			double sizeIfNotIncluded = currentGroupCount;
            			double meanSizeRightSideIfNotIncluded = (totalDatapoints - (totalGroupCount)) / remainingGroups;

            			if(Math.abs(meanSizeRightSideIfNotIncluded - sizeIfNotIncluded) <
            					Math.abs(meanSizeRightSideIfIncluded - sizeIfIncluded)) {
            				// start the next group with this datapoint
	                		fillGroupIndex++;
	                		currentGroupCount = 0;
            			}
	            	}

        	    }
            	// if all the groups are filled, make sure next datapoint is added to the last group
            	if (fillGroupIndex >= datapointGroups.length)
            	    fillGroupIndex = datapointGroups.length - 1;
            	datapointGroups[fillGroupIndex].add(dpKey);
            	currentGroupCount += datapointSize;
            	totalGroupCount += datapointSize;

            }

        	// dataBoundsArray, need to assign each index with the smallest and largest
        	for (int i=0; i<datapointGroups.length; i++){

        	    System.out.println("datapointGroups[" + i + "]: " + datapointGroups[i]);
        		try {
                            Bound bound = dataBoundsArray[ind].getBound(i);
                            bound.setLowerBound(""+datapointGroups[i].first());
                            bound.setUpperBound(""+datapointGroups[i].last());
        		}
        		catch (NoSuchElementException nsee) {
        			throw new IllegalArgumentException("Cannot divide continuous dependent variable evenly enough for variable: '"
        					+ variableName + "'");
        		}
        	}

    	}
    	else if (arg == "breakpoint") {
    		this.dataBoundsArray[ind] = new BoundArray(2);
    		this.dataBoundsArray[ind].getBound(0).setUpperBound(new Double(breakpoint).toString());
    		// Passing true marks an open end; the coverage check below reads such an end as
    		// unbounded.
    		this.dataBoundsArray[ind].getBound(0).setLowerBound(true);
    		this.dataBoundsArray[ind].getBound(1).setUpperBound(true);
    		this.dataBoundsArray[ind].getBound(1).setLowerBound(new Double(breakpoint).toString());
    	}
        else {
    		// Example: "0 10 / 11 inf / a b c" gives the interval [0,10], the range from 11 upward
    		// with no upper end, and the category list {a, b, c}.
    		String d1 = "[/]+";
        	String d2 = "[ \t\n\f\r,]+";
        	String[] bounds = userDefinedBounds.split(d1);
        	bounds = RdsStringFormatter.removeEmptyStrings(bounds);

        	this.dataBoundsArray[ind] = new BoundArray(bounds.length);



        	for(int i = 0; i < bounds.length; i++) {

        		String[] bstrings = bounds[i].split(d2);


        		bstrings = RdsStringFormatter.removeEmptyStrings(bstrings);
                // Two numeric tokens form an interval, stored low first whatever their order;
                // "inf" on one side leaves that end open. Tokens that fail to parse, or a group
                // without exactly two tokens, become a category list.
                if(bstrings.length == 2) {
                    // test for infinity
                    if(!bstrings[0].equalsIgnoreCase("inf") &&
                       !bstrings[1].equalsIgnoreCase("inf")) {
                        // no infinity
                        try {
                            // test for valid numbers
                            double db1 = Double.parseDouble(bstrings[0]);
                            double db2 = Double.parseDouble(bstrings[1]);
                            if(db1 < db2) {
                                this.dataBoundsArray[ind].getBound(i).setLowerBound(new Double(db1).toString());
                                this.dataBoundsArray[ind].getBound(i).setUpperBound(new Double(db2).toString());
                            }
                            else {
                                this.dataBoundsArray[ind].getBound(i).setLowerBound(new Double(db2).toString());
                                this.dataBoundsArray[ind].getBound(i).setUpperBound(new Double(db1).toString());
                            }

                        }
                        catch(NumberFormatException nfe) {
                            this.dataBoundsArray[ind].getBound(i).setBound(bstrings);
                        }

                    }
                    // infinity in one of the two
                    // if one number is infinity and the other is a number
                    else if(bstrings[0].equalsIgnoreCase("inf")) {
                        // bstring[1] is the number
                        try {
                            // test for invalid number
                            double d = Double.parseDouble(bstrings[1]);
                            this.dataBoundsArray[ind].getBound(i).setUpperBound(
                                new Double(d).toString());
                            this.dataBoundsArray[ind].getBound(i).setLowerBound(true);
                        }
                        catch(NumberFormatException nfe) {
                            this.dataBoundsArray[ind].getBound(i).setBound(bstrings);
                        }
                    }
                    else if(bstrings[1].equalsIgnoreCase("inf")) {
                        // bstring[0] is the number
                        try {
                            // test for invalid number
                            double d = Double.parseDouble(bstrings[0]);
                            this.dataBoundsArray[ind].getBound(i).setLowerBound(
                                new Double(d).toString());
                            this.dataBoundsArray[ind].getBound(i).setUpperBound(true);

                        }
                        catch(NumberFormatException nfe) {
                            this.dataBoundsArray[ind].getBound(i).setBound(bstrings);
                        }

                    }
                }
                else {
                    this.dataBoundsArray[ind].getBound(i).setBound(bstrings);
                }
        	}
        	// now run custom partition test
        	String variableName = opt.dataToInclude[ind];
        	// Values are upper-cased so that matching them against the bounds is case-insensitive
            Set<String> dataSet = new TreeSet<String>();
        	int column = this.dataToIncludeIndices[ind];
        	int attributeDataRow = 0;
        	for (String[] datapoints : rdsDataFile.getAttributeData()) {
        		String datapointStr;

        		if (column == COL_DEGREE_DATA)
        			datapointStr = rdsDataFile.getDegreeData()[attributeDataRow];
        		else
        			datapointStr = datapoints[column];

        		attributeDataRow++;
                if(rdsDataFile.getMissingDataString().equalsIgnoreCase(datapointStr)) {
                    continue;
                }

                dataSet.add(datapointStr.toUpperCase());
        	}


        	// values not yet covered by any bound
        	Set<String> unaccountedValues = dataSet;
        	Set<String> accountedValues = new LinkedHashSet<String>();


        	for(int i = 0; i < bounds.length; i++) {
        		Bound b = this.dataBoundsArray[ind].getBound(i);

        		if (b.getBoundType() == Bound.BOUND_TYPE_INTERVAL) {
            		// Get range of numerical values for the partition, but adjust for open-ended upper and lower bounds
        			double lowerBound = b.lowerBoundBool ? Integer.MIN_VALUE : Double.valueOf(b.lowerBoundSF).doubleValue();
        			double upperBound = b.upperBoundBool ? Integer.MAX_VALUE : Double.valueOf(b.upperBoundSF).doubleValue();

        			// Check if current partition bound group overlaps any of the already accounted values
        			for (String av : accountedValues) {
        				double avValue = Double.parseDouble(av);
                		// A value already claimed by an earlier bound that falls inside this
                		// interval means two bounds overlap.
                		if (lowerBound <= avValue && avValue <= upperBound)
                			throw new IllegalArgumentException("Custom bounds overlap for variable " + variableName + " for value '" + av + "'.  Please fix and try again.");
                	}
        			// Find unaccounted values that overlap current partition bound group, and move to accounted values
        			for (Iterator<String> uavIT = unaccountedValues.iterator(); uavIT.hasNext(); ) {
        				String uavStr = uavIT.next();
        				double uavValue = Double.parseDouble(uavStr);
        				if (lowerBound <= uavValue && uavValue <= upperBound) {
        					accountedValues.add(uavStr);
        					uavIT.remove();
        				}
        			}
        		}
        		else if (b.getBoundType() == Bound.BOUND_TYPE_CATEGORY) {
        			// Check if current partition bound group overlaps any of the already accounted values
                	for(String valOrig : b.getCategories()) {
                		// Categories are compared in upper case, matching how dataSet was filled.
                		String val = valOrig.toUpperCase();
                		if (accountedValues.contains(val))
                			throw new IllegalArgumentException("Custom bounds overlap for variable " + variableName + " for value '" + valOrig + "'.  Please fix and try again.");
        				unaccountedValues.remove(val);
        				accountedValues.add(val);
        			}
        		}
        	}


    		// Any distinct data value that no bound claimed makes the whole call fail.
    		if (!unaccountedValues.isEmpty())
    			throw new IllegalArgumentException("The following values are not accounted for in the specified bounds variable " + variableName + ": " + unaccountedValues + ".  Please fix and try again.");
        }
    }

    /**
     * Sets dataToIncludeNames as well as sets up the dataBoundsArray to have a
     * BoundArray for each field included.
     *
     * @param arg String[] names of the columns to include
     */
    public void setDataToIncludeNames(String[] arg) {
        numDataPoints = Array.getLength(arg);
        dataToIncludeNames = arg;
        // The slots stay null until setDataBounds fills each one.
        dataBoundsArray = new BoundArray[numDataPoints];
    }

    /**
     * Returns the first index holding exactly d, or -1 when d is absent or arr is null.
     */
    private int indexOfDoubleArr(double[] arr, double d) {
        if(arr != null) {
            for(int i = 0; i < arr.length; i++) {
                if(arr[i] == d) {
                    return i;
                }
            }
        }
        return -1;
    }

    public double[] getDSmoothedPopProp() {
    	return dSmoothedPopProp;
    }
    public double[] getLLSPopProp() {
        return LLSPopProp;
    }
    public double[][] getRecMat() {
        return this.recMat;
    }
    public int getNumberOfGroups() {
        return this.numberOfGroups;
    }
    public double[] getSamplePopulationProportions() {
        return this.samplePopulationProportions;
    }
    public int[] getSamplePopulationSizes() {
        return this.samplePopulationSizes;
    }
    public double[][] getTransitionProbabilities() {
        return this.transitionProbabilities;
    }
    public double[] getAvgNetSizes() {
        return this.avgNetSizes;
    }
    public double[] getUnadjustedAvgNetSizes() {
        return this.unadjustedAvgNetSizes;
    }
    public double[] getDualAvgNetSizes() {
        return this.dualAvgSizes;
    }
    public int getNumDataMissing() {
        return this.numDataMissing;
    }
    /**
     * Returns the data-smoothed recruitment matrix.
     */
    public double[][] getDSmoothedGroupCount() {
        return this.dSmoothedRecMat;
    }
    public double[][] getDSmoothedTransProb() {
        return this.dSmoothedTransProb;
    }
    public int getNumDataPoints() {
        return this.numDataPoints;
    }
    public int[] getNotMemberArray() {
        return notMemberArray;
    }
    public int[] getGroupMembershipArray() {
        return groupMembershipArray;
    }
    public int[] getGroupMembershipArrayForDegree() {
        return groupMembershipArrayForDegree;
    }
    public RdsDataFile getRdsDataFile() {
        return rdsDataFile;
    }
    public int[] getRecruitedByGroupArray() {
        return recruitedByGroupArray;
    }
    public RdsOptions getOpt() {
        return opt;
    }
    public void setOpt(RdsOptions opt) {
        this.opt = opt;
    }
    public double[][] getDemoAdjRecruitCounts() {
        return demoAdjRecruitCounts;
    }
    public double[] getPopulationWeights() {
        return populationWeights;
    }
    public int[] getInitialRecruits() {
        return initialRecruits;
    }
    public double[] getEquil() {
        return equil;
    }
    public double[][] getAffiliationMatrix() {
        return affiliationMatrix;
    }
    public double[] getHomophily() {
        return homophily;
    }
    public double[] getAffiliationHomophily() {
        return affiliationHomophily;
    }
    public double[] getDegreeHomophily() {
        return degreeHomophily;
    }
    public double[] getRecruitmentComponent() {
        return recruitmentComponent;
    }
    public double[] getRecruitmentComponentForDegree() {
        return recruitmentComponentForDegree;
    }
    public double[] getDegreeComponent() {
        return degreeComponent;
    }
    public boolean getValidRecMat() {
        return validRecMat;
    }
    public int[] getRecByRecruitArray() {
        return recByRecruitArray;
    }
    public BoundArray[] getDataBounds() {
    	return dataBoundsArray;
    }
    /**
     * The first argument picks the included variable's bound array, and boundIndex the bound
     * within it.
     */
    public double getBoundUpperLimit(int group,int boundIndex) {
        return dataBoundsArray[group].getBound(boundIndex).upperBound;
    }
    public int [] getDataToInclude() {return dataToInclude;}
    public int[] getDataToIncludeIndices() { return dataToIncludeIndices; }
    public boolean getValidLLSRecMat() {
        return validLLSRecMat;
    }
    public double[] getEDSPopProp() {
        return eDSPopProp;
    }
    /**
     * Returns null for algorithm types outside 0 to 2, and the chosen vector is null when
     * validRecMat was false.
     */
    public double[] getEstPopProp() {
    	switch(opt.algorithmType) {
    	case 0:
    		return getLLSPopProp();
    	case 1:
    	    return getDSmoothedPopProp();
    	case 2:
    		return getEDSPopProp();
    	default:
    		return null;
    	}
    }
    /**
     * After the main constructor this is the value from calcDualAvgNetSizes when that step ran,
     * and the one from calcAvgNetSizes otherwise.
     */
    public double getAvgNetSize() {
	return avgNetSize;
    }
    public double[] getRecruitmentProportions() {
        return recruitmentProportions;
    }


    private void jbInit() throws Exception {
    }

    public double[] getDistributionOfRecruits() {
        return distributionOfRecruits;
    }
}
