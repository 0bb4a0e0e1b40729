/*
 * Reads an RDS control file and takes the global settings from its RDS element. It loads the named
 * data file into the static rdsDataFile, then builds one RdsOptions per partitionAnalysis and
 * breakpointAnalysis element, partition analyses first, each carrying that data file and the
 * global settings. main runs each entry as a breakpoint or partition analysis and collects one
 * HTML section per entry in optionArray order. It then puts a summary of the global settings in
 * front and writes the whole page to the output file.
 */
package rds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RdsXML {

	/**
	 * Filled by the parsing constructor; left null by the empty constructor.
	 */
	RdsOptions[] optionArray;

	/**
	 * Static, so one data file is shared by every RdsOptions built, and each parse replaces it.
	 */
	public static RdsDataFile rdsDataFile;

	// options
	String rdsdfFN;
	String outputFN;
	/**
	 * Each text option keeps the value as read or defaulted, for the report written by main; its
	 * typed partner holds the parsed value copied into each RdsOptions.
	 */
	String adjAvgNetSizes;
	int adjAvgNetSizesOption;
	String alpha;
	double alphad;
	String numResamples;
	int numResamplesi;
	String pullInOutliers;
	boolean pullInOutliersb; // true = pull in outliers
	int pioiLB;
	int pioiUB;

	/** Shown instead of the estimates when a row or column of the recruitment matrix is empty. */
	public static final String faultyRM = "<br><b>" +
				"Warning: An analysis could not be completed because " +
				"there is insufficient data to form a recruitment matrix. " +
				"A column or rowof the recruitment matrix is empty. " +
				"You should revise your data or your partition to fix this." +
				"</b><br>";

	// tag types
	static final String[] typeName = {
		"none",
		"Element",
		"Attr",
		"Text",
		"CDATA",
		"EntityRef",
		"Entity",
		"ProcInstr",
		"Comment",
		"Document",
		"DocType",
		"DocFragment",
		"Notation",
	};

	// Empty constructor
	public RdsXML()
	{

	}

	// Parsing constructor
	// Reads an XML file and creates options objects
	public RdsXML(String filename) throws FileNotFoundException, Exception
	{
		String text = new String();
		int i, j;

		File f = new File(filename);
		if (!f.exists())
		{
			System.out.println(
				"RdsXML::RdsXML:Input file could not be found");
			throw new FileNotFoundException();
		}

		// Read input file; a read error goes to the caller
		try (RandomAccessFile raf = new RandomAccessFile(
			new File(filename), "r"))
		{
			// Read XML file into a String
			// The whole file is read into one byte array and decoded with the platform default
			// charset.
			byte[] buf = new byte[(int) new File(filename).length()];
			raf.read(buf);
			text = new String(buf);

		}

		// The parser removes whitespace outside quotes and XML comments, and getXML returns that
		// stripped text, so every lookup below works on it and unquoted values lose their spaces.
		RdsXMLParser rdsxp = new RdsXMLParser(text);
		String x = rdsxp.getXML();

		try {
			// From here on, options are searched only inside the content of the first RDS element.
			x = rdsxp.getNode("RDS", x);

			// Get global variable options
			rdsdfFN = rdsxp.getNode("file", x);
			// Quoted names keep their spaces through the stripping, so only the quote marks are
			// removed: "my data.csv" becomes my data.csv.
			rdsdfFN = RdsStringFormatter.deleteChar(rdsdfFN, '"');
			outputFN = rdsxp.getNode("outputFile", x);
			if (outputFN != null)
				outputFN = RdsStringFormatter.deleteChar(outputFN, '"');
			alpha = rdsxp.getNode("alpha", x);
			numResamples = rdsxp.getNode("numResamples", x);
			pullInOutliers = rdsxp.getNode("pullInOutliers", x);
			adjAvgNetSizes = rdsxp.getNode("adjustAvgNetSizes", x);

			// A missing or non-integer adjustAvgNetSizes falls back to 1; the text is reset as
			// well, so the report shows the value actually used.
			if (adjAvgNetSizes != null)
			{
					try
					{
						adjAvgNetSizesOption = Integer.parseInt(adjAvgNetSizes);
					}
					catch (NumberFormatException nfex)
					{
						adjAvgNetSizes = Integer.toString(1);
						adjAvgNetSizesOption = 1; }
			}
			else
			{
				adjAvgNetSizes = Integer.toString(1);
				adjAvgNetSizesOption = 1;
			}

			// Set defaults
			if (alpha == null)
				alpha = "0.05";
			if (numResamples == null)
				numResamples = "2000";
			if (pullInOutliers == null)
				pullInOutliersb = false;

			// Convert to useable data types
			alphad = Double.parseDouble(alpha);
			numResamplesi = Integer.parseInt(numResamples);
			// The presence of a pullInOutliers element turns outlier handling on, and netLB and
			// netUB are searched only inside its content: <netLB>1</netLB><netUB>50</netUB> gives
			// bounds 1 and 50. Both bounds are required and must parse as integers.
			if (pullInOutliers != null)
			{
				pullInOutliersb = true;
				String piolb = rdsxp.getNode("netLB", pullInOutliers);
				String pioub = rdsxp.getNode("netUB", pullInOutliers);
				if (piolb == null)
					throw new Exception(
						"Lower bound not found for outliers clause. " +
						"RdsXML::RdsXML");
				pioiLB = Integer.parseInt(piolb);
				if (pioub == null)
					throw new Exception(
						"Upper bound not found for outliers clause. " +
						"RdsXML::RdsXML");
				pioiUB = Integer.parseInt(pioub);
			}

			// Any exception in this block, including a failed number parse or missing bound, ends
			// the construction and goes to the caller. If no output file was given, its name
			// becomes rdsdfFN plus ".html".
			if (rdsdfFN == null)
				throw new FileNotFoundException(
					"RDS data file not found::RdsXML:RdsXML");
			// Built and stored before any RdsOptions is created, since each one is given it.
			rdsDataFile = new RdsDataFile(rdsdfFN);
	
		} catch (Exception ex)
		{
			throw ex;
		}

		// Set default outputFN
		if (outputFN == null)
			outputFN = rdsdfFN + ".html";

		// Read in and process partition analyses
		text = x;
		// Both lookups search the whole RDS content and give null, not an empty array, when no
		// element exists.
		String[] partAnals = rdsxp.getNodes("partitionAnalysis", text);
		String[] breakAnals = rdsxp.getNodes("breakpointAnalysis", text);
		int nopt = 0;
		if (partAnals != null)
			nopt = nopt + partAnals.length;
		if (breakAnals != null)
			nopt = nopt + breakAnals.length;
		// With no analyses, optionArray is empty.
		optionArray = new RdsOptions[nopt];
		// c is shared by both loops, so with p partition analyses the breakpoint analyses fill
		// indices p onward.
		int c = 0;

		// Partition analyses
		if (partAnals != null)
		{
			for (i = 0; i < partAnals.length; i++)
			{
				String[] variables = rdsxp.getNodes("variable", partAnals[i]);
				if (variables == null)
					throw new Exception("No variables included");
				optionArray[c] = new RdsOptions(rdsDataFile);
				optionArray[c].cutOutliers = pullInOutliersb;
				if (pullInOutliersb)
				{
					optionArray[c].netSizesLowerBound = pioiLB;
					optionArray[c].netSizesUpperBound = pioiUB;
				}
				optionArray[c].alpha = alphad;
				optionArray[c].numResamples = numResamplesi;
				optionArray[c].adjustmentOption = adjAvgNetSizesOption;
				// These arrays are parallel: index j refers to the j-th variable element of this
				// analysis.
				optionArray[c].dataToInclude = new String[variables.length];
				optionArray[c].analysisType = new String[variables.length];
				optionArray[c].breakPoint = new double[variables.length];
				optionArray[c].userDefinedPartition =
					new String[variables.length];
				optionArray[c].continuous =
					new String[variables.length];
				for (j = 0; j < variables.length; j++)
				{
					String name = rdsxp.getNode("name", variables[j]);
					optionArray[c].dataToInclude[j] = name;
					if (name == null)
						throw new Exception("Variable has no name");
					// Process analysis type
					String customat =
						rdsxp.getNode("custom", variables[j]);
					String breakpointat =
						rdsxp.getNode("breakpoint", variables[j]);
					String completeat =
						rdsxp.getNode("complete", variables[j]);
					// The type follows which child elements are present. With neither custom nor
					// breakpoint, the type is complete, with partition {} and breakpoint -1.
					// Custom alone keeps the custom text as the partition. A breakpoint without
					// custom or complete stores the parsed number, so <breakpoint>3.5</breakpoint>
					// sets 3.5.
					if (customat == null && breakpointat == null)
					{
					 	optionArray[c].analysisType[j] = "complete";
						optionArray[c].userDefinedPartition[j] = "{}";
						optionArray[c].breakPoint[j] = -1;
					}
					if (customat != null && breakpointat == null)
					{
						optionArray[c].analysisType[j] = "custom";
						String custompart =
							rdsxp.getNode("custom", variables[j]);
						if (custompart == null)
							throw new Exception("No custom partition found");
						optionArray[c].userDefinedPartition[j] = customat;
						optionArray[c].breakPoint[j] = -1;
					}
					if (breakpointat != null
						&& completeat == null
						&& customat == null)
					{
						optionArray[c].analysisType[j] = "breakpoint";
						optionArray[c].breakPoint[j] =
							Double.parseDouble(breakpointat);
						optionArray[c].userDefinedPartition[j] = "{}";
					}
				}
				c++;
			} 
		}

		// Breakpoint analyses

		if (breakAnals != null)
		{
			for (i = 0; i < breakAnals.length; i++)
			{
				String variable = rdsxp.getNode("variable", breakAnals[i]);
				String lowerBound =
					rdsxp.getNode("lowerBound", breakAnals[i]);
				String upperBound =
					rdsxp.getNode("upperBound", breakAnals[i]);
				String step
					= rdsxp.getNode("step", breakAnals[i]);
				// variable, lowerBound and upperBound are required; a missing step defaults to 1,
				// so bounds 0 and 10 are scanned in steps of 1.0.
				if (!(variable != null
					&& lowerBound != null
					&& upperBound != null))
					throw new Exception(
						"Failed to read breakpoint instructions. " +
						"Missing lowerBound, upperBound, or variable name");
				if (step == null)
					step = "1";
				optionArray[c] = new RdsOptions(rdsDataFile);
				optionArray[c].cutOutliers = pullInOutliersb;
				if (pullInOutliersb)
				{
					optionArray[c].netSizesLowerBound = pioiLB;
					optionArray[c].netSizesUpperBound = pioiUB;
				}
				optionArray[c].alpha = alphad;
				optionArray[c].numResamples = numResamplesi;
				optionArray[c].adjustmentOption = adjAvgNetSizesOption;
				// BreakPointAnalysis sets breakPoint itself; isBreakpoint is what main uses to pick
				// the branch.
				optionArray[c].userDefinedPartition = new String[1];
				optionArray[c].continuous = new String[1];
				optionArray[c].isBreakpoint = true;
				optionArray[c].lb = Double.parseDouble(lowerBound);
				optionArray[c].ub = Double.parseDouble(upperBound);
				optionArray[c].step = Double.parseDouble(step);
				optionArray[c].analysisType = new String[1];
				optionArray[c].analysisType[0] = "breakpoint";
				optionArray[c].dataToInclude = new String[1];
				optionArray[c].dataToInclude[0] = variable;
				c++;
			}
		}
	}

	public static void main(String[] args)
	{
		RdsPartitionAnalysis rdspa;
		RdsError rdsE;

		// Check command line for input file
		if (args.length == 0 || args == null)
		{
			System.out.println("File not found! Please call this " +
					"function with the name of an RDS.XML");
			System.exit(1);
		}

		// Check for supplied input file
		File f = new File(args[0]);
		if (!f.exists())
		{
			System.out.println("RDS.XNL file not found.");
			System.exit(1);
		}

		// Read input file

		RdsXML xml = new RdsXML();
		// A faulty control file ends the run with status 1.
		try { xml = new RdsXML(args[0]); }
		catch (Exception ex) { ex.printStackTrace(); System.exit(1); }

		int i, k;

		// Now output happens

		String output = new String();
		// Each entry starts as an empty string and becomes the HTML section for the options entry
		// at the same index.
		String[] oarray = new String[xml.optionArray.length];

		for (i = 0; i < xml.optionArray.length; i++)
		{
			oarray[i] = new String();

			if (xml.optionArray[i].isBreakpoint)
			{ // If it's a breakpoint analysis...

				String analParms = "Breakpoint analysis: <BR>";
				analParms = analParms
					+ "Variable analyzed: " + xml.optionArray[i].dataToInclude[0] + "<BR>";
				analParms = analParms + "Lower Bound: " + String.valueOf(xml.optionArray[i].lb) + "<BR>";
				analParms = analParms + "Upper Bound: " + String.valueOf(xml.optionArray[i].ub) + "<BR>";
				analParms = analParms + "Step: " + String.valueOf(xml.optionArray[i].step) + "<BR>";

				// A NullPointerException from the breakpoint run or its formatting becomes an
				// out-of-bounds warning in this section, and the remaining analyses still run.
				try {
					BreakPointAnalysis bpanal = new BreakPointAnalysis(xml.optionArray[i]);
					OutputFormatterBP ofmbp = new OutputFormatterBP(bpanal);
					oarray[i] = analParms + ofmbp.page2() + ofmbp.page3();
				} catch (NullPointerException npe)
				{
					oarray[i] = analParms
						+ "Warning: One of your breakpoints was out of bounds. "
						+ "Analysis failed. <BR>";
				}
			} else { /* If it's a part. analysis... */

				// The error estimator uses the global resample count; its confidence interval
				// below uses alphad.
				rdspa = new RdsPartitionAnalysis(xml.optionArray[i]);
				rdsE = new RdsError(rdspa, xml.numResamplesi);

				OutputFormatter ofm = new OutputFormatter(rdspa,
					xml.optionArray[i]);

				String analParms = "Partition Analysis: <BR>";
				for (k = 0; k < xml.optionArray[i].dataToInclude.length; k++)
				{
					analParms = analParms
						+ "Variable analyzed: "
						+ xml.optionArray[i].dataToInclude[k] + "<BR>";
					analParms = analParms + "<CENTER>";
					analParms = analParms + "Analysis type: "
						+ xml.optionArray[i].analysisType[k];
					analParms = analParms + "</CENTER><BR>";
				}

				// Pages
	
				try {
					// An invalid recruitment matrix gives the warning plus the recruitment page
					// only, with no estimation or network size pages. An ActivationException is
					// printed and leaves this section empty.
					if (rdspa.getValidRecMat())
					{
						oarray[i] = analParms
							+ ofm.recruitmentPage()
							+ ofm.estimationPage(rdsE.confidenceInterval(xml.alphad))
							+ ofm.networkSizePage3();
					}
					else
						oarray[i] = analParms + faultyRM + ofm.recruitmentPage();
				} catch (ActivationException ex) { ex.printStackTrace(); }
			}
		}

		// The count is the number of options entries, whether or not each analysis produced
		// output.
		String globalParms = "Number of analyses: "
			+ String.valueOf(oarray.length) + "<BR>";
		globalParms = globalParms + "Number of re-samples: "
			+ xml.numResamples + "<BR>";
		globalParms = globalParms + "Alpha (for conf. intervals): " + xml.alpha
			+ "<BR>";
		globalParms = globalParms + "Adjust average network sizes: "
			+ xml.adjAvgNetSizes + "<BR>";
		globalParms = globalParms + "Pull in outliers: "
			+ String.valueOf(xml.pullInOutliersb) + "<BR>";
		if (xml.pullInOutliersb == true)
		{
			globalParms = globalParms + "Network lower bound: "
				+ String.valueOf(xml.pioiLB) + "<BR>";
			globalParms = globalParms + "Network upper bound: "
				+ String.valueOf(xml.pioiUB) + "<BR>";
		}
		globalParms = globalParms + "<BR>";

		// fastStringCat skips null entries, but none occur here because each section starts as an
		// empty string.
		output = globalParms + RdsStringFormatter.fastStringCat(oarray);

		File of = new File(xml.outputFN);
		try { 
			// FileWriter replaces any existing file; a write failure is printed and main still
			// returns normally.
			FileWriter fw = new FileWriter(of);
			fw.write(output);
			fw.close();
		} catch (IOException ioex) { ioex.printStackTrace(); }
	}
}
