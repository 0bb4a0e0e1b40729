package rds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.util.Arrays;

/**
 * This class retrieves data from a data file and then formats the data for
 * use in Rds processing.
 */
public class RdsDataFile {
	private String fileName;
	private String[] dataToIncludePaths;
	private int numberOfCoupons;
	private int missingData;
	private int numberOfParameters;
	private int sampleSize;
	private String missingDataString;
	private char[] rawRdsData;
	private String fileHeader;
	private String row2;
	private String[] attributeNames = {""};
	private String[] columnNames;
	private double[][] mainRdsData;
	private String[][] mainRdsDataStringForm;
	private String[][] attributeData;
	private String[] degreeData;
	private boolean[] isNumeric;
	private boolean[] isInteger;
	private int rdsFileLength;
	private File rdsFile;
	private FileReader freader;
	private int[] recByRecArr;
	//error conditions
	boolean incorrectDataForm;
	boolean incorrectDataDimension;
	boolean incorrectHeader;
	public int badRecord;
	//temp variables
	private int nrows;
	public boolean incorrectSampleSize;

	public RdsDataFile() {

	}

	public RdsDataFile(String fileLocation) throws IOException {
		badRecord = -1;
		fileName = fileLocation;
		incorrectDataForm = false;
		incorrectDataDimension = false;
		incorrectHeader = false;
		incorrectSampleSize = false;
		//set variables
		rdsFile = new File(fileLocation);
		byte[] bbuf = new byte[1];
		RandomAccessFile raf;

		try {
			rdsFileLength = (int) rdsFile.length();
			rawRdsData = new char[rdsFileLength];
			//read the data file into a byte[]
			try {
				raf = new RandomAccessFile(rdsFile, "r");
			} catch (FileNotFoundException ex) {
				ex.printStackTrace();
				throw new IOException("FileNotFound");
			}

			try {
				bbuf = new byte[(int) rdsFile.length()];
				raf.read(bbuf);
			} catch (IOException ex1) {
				ex1.printStackTrace();
				System.exit(1);
			}
			try {
				raf.close();
			} catch (IOException ex2) {
				ex2.printStackTrace();
				System.exit(1);
			}
		} catch (ArrayIndexOutOfBoundsException ex) {
			ex.printStackTrace();
		}
		//remove blank rows from data
		String[] rowStringArray = new String[1];
		// Decodes the bytes with the platform default charset.
		String rawRdsData2 = new String(bbuf);

		try {
			rowStringArray = createRowStringArray(rawRdsData2);
			fileHeader = rowStringArray[0];
			row2 = rowStringArray[1];
		} catch (ArrayIndexOutOfBoundsException ex) {
			throw new IOException("the header and parameter rows are missing");
		}
		//check the header
		//header needs to have NO whitespace
		String[] fhsa = RdsStringFormatter.split(fileHeader, RdsStringFormatter.WHITESPACE);

		// The header must be a single token with no whitespace.
		if (fhsa.length != 1) {
			incorrectHeader = true;
		}
		// get the basic parameters (sampleSize, missingData, numberOfCoupons) from file
		int[] basicParameters = createBasicParameters(row2);
		sampleSize = basicParameters[0];
		missingData = basicParameters[2];
		numberOfCoupons = basicParameters[1];
		// attributeNames array is created here.
		attributeNames = createAttributeNames(row2);
		// remove empty Strings from the array.
		attributeNames = RdsStringFormatter.removeEmptyStrings(attributeNames);
		//number of parameters
		numberOfParameters = arrayLength(attributeNames);
		// create the main rds data for use in point and area estimation.
		createMainRdsData(rowStringArray, numberOfCoupons, sampleSize, attributeNames);
		// Create columnNames array for use in subsequent classes.
		columnNames = createColumnNames(numberOfCoupons, numberOfParameters, attributeNames);
		// Only this constructor builds recByRecArr; after the raw-string constructor it stays
		// null, and so it does when a record is missing or short, so the flags can be read.
		if (!incorrectDataDimension)
			calcRecByRecArray();
	}

	/**
	 * For each record, stores the index of the record whose coupon it holds,
	 * or -1 if there is none.
	 */
	private void calcRecByRecArray() {
		int[] rbr = new int[sampleSize];
		int ind;

		for (ind = 0; ind < sampleSize; ind++) {
			rbr[ind] = -1;
		}
		for (ind = 0; ind < sampleSize; ind++) {
			for (int ind2 = 3; ind2 < 3 + numberOfCoupons; ind2++) {
				if (mainRdsDataStringForm[ind][ind2].compareToIgnoreCase(missingDataString) != 0) {
					for (int ind3 = 0; ind3 < sampleSize; ind3++) {
						if (mainRdsDataStringForm[ind3][2].compareToIgnoreCase(mainRdsDataStringForm[ind][ind2]) == 0) {
							rbr[ind3] = ind;
						}
					}
				}
			}
		}
		recByRecArr = rbr;
	}

	//do not use this modifier boolean value, it is only to differentiate the constructor
	//from the (String) constructor.
	public RdsDataFile(String rawRdsData2, boolean raw) {
		badRecord = -1;
		incorrectSampleSize = false;
		fileName = new String("not on disk");
		rawRdsData = rawRdsData2.toCharArray();

		String[] rowStringArray = createRowStringArray(rawRdsData2);

		fileHeader = rowStringArray[0];
		row2 = rowStringArray[1];

		//check the header
		//header needs to have NO whitespace
		String[] fhsa = RdsStringFormatter.split(fileHeader, RdsStringFormatter.WHITESPACE);
		if (fhsa.length != 1) {
			incorrectHeader = true;
		}

		// get the basic parameters (sampleSize, missingData, numberOfCoupons) from file
		int[] basicParameters = createBasicParameters(row2);
		sampleSize = basicParameters[0];
		missingData = basicParameters[2];
		numberOfCoupons = basicParameters[1];
		// attributeNames array is created here.
		attributeNames = createAttributeNames(row2);
		// remove empty Strings from the array.
		attributeNames = RdsStringFormatter.removeEmptyStrings(attributeNames);
		//number of parameters
		numberOfParameters = arrayLength(attributeNames);
		// create the main rds data for use in point and area estimation.
		createMainRdsData(rowStringArray, numberOfCoupons, sampleSize, attributeNames);
		// Create columnNames array for use in subsequent classes.
		columnNames = createColumnNames(numberOfCoupons, numberOfParameters, attributeNames);
	}

	/**
	 * Adds an additional column to the data from the file at the given path.
	 */
	public void addData(String path) {
		try {
			incorrectDataForm = false;
			File file1 = new File(path);
			String[] toIncludeDump = dataToIncludePaths;
			//get dataToInclude length
			int tmplength;

			if (dataToIncludePaths != null) {
				tmplength = Array.getLength(dataToIncludePaths);
			} else {
				tmplength = 0;
			}
			int index = 0;
			dataToIncludePaths = new String[tmplength + 1];

			for (index = 0; index < tmplength; index++) {
				dataToIncludePaths[index] = toIncludeDump[index];
			}
			// Keeps earlier paths and appends this one.
			dataToIncludePaths[tmplength] = path;
			//process the new file
			int fileLength = (int) file1.length();
			char[] fileCharacterArray = new char[fileLength];

			try {
				freader = new FileReader(file1);
			} catch (FileNotFoundException ex) {
				// Nothing is added, and incorrectDataForm tells the caller.
				dataToIncludePaths = toIncludeDump;
				incorrectDataForm = true;
				return;
			}
			//Load all data
			int charsRead = 0;

			try {
				while (freader.ready()) {
					charsRead += freader.read(fileCharacterArray, charsRead, fileLength - charsRead);
				}
			} catch (IOException ex1) {
			}
			try {
				freader.close();
			} catch (IOException ex2) {
			}
			String fileString = new String(fileCharacterArray);
			// The first non-empty line is the new column's name, and line i + 1 holds the value
			// for record i.
			String[] rowArray = RdsStringFormatter.split(fileString, "\n");
			rowArray = RdsStringFormatter.removeEmptyStrings(rowArray);
			int numRows = Array.getLength(rowArray);
			// A file without a name and a value per record adds nothing.
			if (numRows < sampleSize + 1) {
				dataToIncludePaths = toIncludeDump;
				incorrectDataDimension = true;
				return;
			}
			int ncolumns = Array.getLength(columnNames);
			//Update the column names
			String[] cNamesDump = columnNames;
			columnNames = new String[ncolumns + 1];

			for (index = 0; index < ncolumns; index++) {
				columnNames[index] = cNamesDump[index];
			}
			columnNames[ncolumns] = rowArray[0];
			//Update the parameters
			tmplength = arrayLength(attributeNames);
			String[] parmDump = attributeNames;
			attributeNames = new String[tmplength + 1];

			for (index = 0; index < tmplength; index++) {
				attributeNames[index] = parmDump[index];
			}
			attributeNames[tmplength] = rowArray[0];
			//Update the MainRDS data
			String[][] mddump = mainRdsDataStringForm.clone();
			mainRdsDataStringForm = new String[sampleSize][mddump[0].length + 1];

			for (int i = 0; i < sampleSize; i++) {
				int ii = 0;

				for (ii = 0; ii < mddump[0].length; ii++) {
					mainRdsDataStringForm[i][ii] = mddump[i][ii];
				}
				mainRdsDataStringForm[i][ii] = rowArray[i + 1];
			}
			//Fix the attribute data, the degree data and the numeric flags, so the new column
			//can be analysed and imputed
			makeAttributeData();
		} catch (ArrayIndexOutOfBoundsException aioob2) {
			incorrectDataDimension = true;
			aioob2.printStackTrace();
		}
	}

	private String[] createColumnNames(int numberOfCoupons, int numberOfParameters, String[] parameterNames) {
		// Example: 2 coupons and attributes {age, sex} give ID, Network Size, Own Coupon, Coupons,
		// Coupons, age, sex.
		int numberOfParameterValues = numberOfCoupons + arrayLength(parameterNames);
		String[] columnNames = new String[3 + numberOfParameterValues];

		columnNames[0] = "ID";
		columnNames[1] = "Network Size";
		columnNames[2] = "Own Coupon";
		int index = 0;

		for (index = 0; index < numberOfCoupons; index++) {
			columnNames[3 + index] = "Coupons";
		}
		int position = 3 + numberOfCoupons;
		int lengthOfParameterArray = arrayLength(parameterNames);

		for (index = 0; index < lengthOfParameterArray; index++) {
			columnNames[position] = parameterNames[index];
			position++;
		}
		return columnNames;
	}

	private void createMainRdsData(String[] rows, int numberOfCoupons, int sampleSize, String[] pnames) {
		int index = 2;
		int ind2 = 0;
		int dimension2 = 3 + numberOfCoupons + arrayLength(pnames);
		String[][] mainDataStringForm = new String[sampleSize][dimension2];
		attributeData = new String[sampleSize][arrayLength(pnames)];
		degreeData = new String[sampleSize];
		// Attribute columns start right after the coupon columns. Example: 2 coupons and 3
		// attributes give dimension2 = 8, and attributes in columns 5 to 7.
		int attributeInd = 3 + numberOfCoupons - 1 + 1;
		double[][] mainData = new double[sampleSize][dimension2];

		try {
			// Records sit at rows 2 to sampleSize + 1, after the header and parameter rows.
			// badRecord keeps this row index, not the record index.
			for (index = 2; index <= sampleSize + 1; index++) {
				String[] tmpArray = RdsStringFormatter.split(rows[index], RdsStringFormatter.WHITESPACE);
				tmpArray = RdsStringFormatter.removeEmptyStrings(tmpArray);
				for (ind2 = 0; ind2 < dimension2; ind2++) {

					mainDataStringForm[index - 2][ind2] = tmpArray[ind2];
					try {
						mainData[index - 2][ind2] = Double.parseDouble(tmpArray[ind2]);
					} catch (NumberFormatException nfe) {
						//impute missing data to missingData
						mainData[index - 2][ind2] = missingData;
					}
				}
				for (int i = attributeInd; i < dimension2; i++) {
					attributeData[index - 2][i - attributeInd] = tmpArray[i];
				}
				degreeData[index - 2] = tmpArray[1];
			}
		} catch (ArrayIndexOutOfBoundsException aioob1) {
			incorrectDataDimension = true;
			badRecord = index;
			aioob1.printStackTrace();
		}
		mainRdsDataStringForm = mainDataStringForm;
		mainRdsData = mainData;
		if (!incorrectDataDimension)
			makeAttributeData();
	}

	//This is a utility method.  It searches array of double[] for a specific double.
	private boolean doubleArrayContains(double[] arr, double d) {
		if (arr == null) {
			return false;
		} else {
			for (int i = 0; i < arr.length; i++) {
				// Uses ==, so NaN is never found.
				if (arr[i] == d) {
					return true;
				}
			}
		}
		return false;
	}

	private int[] createBasicParameters(String row) {
		String[] rowStringArray = RdsStringFormatter.split(row, RdsStringFormatter.WHITESPACE);
		int[] basicParameters = new int[3];
		try {
			basicParameters[0] = Integer.parseInt(rowStringArray[0].trim());
			basicParameters[1] = Integer.parseInt(rowStringArray[1].trim());
		} catch (NumberFormatException nfe1) {
			incorrectDataForm = true;
		}
		try {
			basicParameters[2] = Integer.parseInt(rowStringArray[2].trim());
		} catch (NumberFormatException nfe1) {
			// A missing-data code that is not an integer leaves missingData at Integer.MIN_VALUE,
			// while missingDataString keeps the token text, which is what cell matching uses.
			basicParameters[2] = Integer.MIN_VALUE;
		}
		sampleSize = basicParameters[0];
		missingData = basicParameters[2];
		missingDataString = rowStringArray[2];
		numberOfCoupons = basicParameters[1];
		//header row and parameter row come before the sample records
		if (nrows != sampleSize + 2) {
			incorrectSampleSize = true;
		}
		return basicParameters;
	}

	private String[] createRowStringArray(String fileDataString) {
		String[] rowStringArray = new String[1];
		try {
			rowStringArray = RdsStringFormatter.split(fileDataString, "\n");
		} catch (ArrayIndexOutOfBoundsException ex) {
			ex.printStackTrace();
		}
		rowStringArray = RdsStringFormatter.removeEmptyStrings(rowStringArray);
		//get the number of rows
		nrows = Array.getLength(rowStringArray);
		return rowStringArray;
	}

	private String[] createAttributeNames(String row) {
		String[] tsa = RdsStringFormatter.split(row, RdsStringFormatter.WHITESPACE);
		tsa = RdsStringFormatter.removeEmptyStrings(tsa.clone());
		// Attribute names are the tokens after sample size, coupon count and missing code. With
		// none, {""} is returned, which callers then strip.
		if (tsa.length > 3) {
			String[] output = new String[tsa.length - 3];
			for (int i = 3; i < tsa.length; i++) {
				output[i - 3] = tsa[i];
			}
			return output;
		} else {
			String[] o2 = new String[1];
			o2[0] = "";
			return o2;
		}
	}

	//code abstraction - check to see whether array has length
	private int arrayLength(Object[] arr) {
		// A null array counts as length 1, not 0.
		if (arr == null) {
			return 1;
		} else {
			return arr.length;
		}
	}

	/** if not numeric then do not impute
	 */
	public boolean imputeMedianValue(int column) {
		//check whether continuous
		if (isNumeric[column - 3 - numberOfCoupons] == false) {
			return false;
		}
		int[] iarray = new int[sampleSize];
		double[] darray = new double[sampleSize];
		int nvalues = 0;

		for (int i = 0; i < sampleSize; i++) {
			if (mainRdsDataStringForm[i][column].compareToIgnoreCase(missingDataString) != 0) {
				if (isInteger[column - 3 - numberOfCoupons] == true) {
					iarray[i] = Integer.parseInt(mainRdsDataStringForm[i][column]);
				} else {
					darray[i] = Double.parseDouble(mainRdsDataStringForm[i][column]);
				}
				nvalues++;
			}
		}
		// A column with only missing values has no median.
		if (nvalues == 0) {
			return false;
		}
		int[] iiarray = new int[nvalues];
		double[] ddarray = new double[nvalues];
		int c = 0;

		for (int i = 0; i < sampleSize; i++) {
			if (mainRdsDataStringForm[i][column].compareToIgnoreCase(missingDataString) != 0) {
				iiarray[c] = iarray[i];
				ddarray[c] = darray[i];
				c++;
			}
		}
		//the floor(n/2)-th value of the sorted non-missing values is taken as the median
		int medianindex = (int) Math.floor(nvalues / 2);
		// Both arrays are sorted, but only the one matching isInteger is used. The other holds
		// zeros.
		Arrays.sort(iiarray);
		Arrays.sort(ddarray);
		double dmedian = ddarray[medianindex];
		int imedian = iiarray[medianindex];

		if (isInteger[column - 3 - numberOfCoupons] == true) {
			for (int i = 0; i < sampleSize; i++) {
				if (mainRdsDataStringForm[i][column].compareToIgnoreCase(missingDataString) == 0) {
					mainRdsDataStringForm[i][column] = Integer.toString(imedian);
				}
			}
		} else {	//if not int then double
			for (int i = 0; i < sampleSize; i++) {
				if (mainRdsDataStringForm[i][column].compareToIgnoreCase(missingDataString) == 0) {
					mainRdsDataStringForm[i][column] = Double.toString(dmedian);
				}
			}
		}
		// Rebuilds attributeData and the numeric flags, so they reflect the imputed values.
		makeAttributeData();
		return true;
	}

	/**
	 * imputes average degree by group
	 */
	public boolean imputeDegree(int[] groupMembershipArray, int[] avgSizes) {
		try {
			for (int i = 0; i < mainRdsDataStringForm.length; i++) {
				if (groupMembershipArray[i] == -1) {
					continue;
				}
				// Column 1 is network size. Both "0" and the missing code count as needing a
				// value, and records in group -1 are left alone.
				if ( (mainRdsDataStringForm[i][1].equalsIgnoreCase("0")) ||
					(missingDataString.equalsIgnoreCase(mainRdsDataStringForm[i][1]))) {
					mainRdsDataStringForm[i][1] = Integer.toString(avgSizes[groupMembershipArray[i]]);
				}
			}
			return true;
		} catch (Exception e) {
			// Any exception, such as a group index past avgSizes, returns false, and rows already
			// changed stay changed.
			return false;
		}
	}

	/**
	 * imputes average degree by group
	 */
	public boolean imputeDegree(int[] groupMembershipArray, double[] avgSizes) {
		try {
			for (int i = 0; i < mainRdsDataStringForm.length; i++) {
				if (groupMembershipArray[i] == -1) {
					continue;
				}
				if ( (mainRdsDataStringForm[i][1].equalsIgnoreCase("0")) ||
					(missingDataString.equalsIgnoreCase(mainRdsDataStringForm[i][1]))) {
					// Rounds half up to 3 decimals. Example: 3.14159 becomes "3.142" and 2.5
					// becomes "2.500".
					mainRdsDataStringForm[i][1] = new BigDecimal(avgSizes[groupMembershipArray[i]]).
						setScale(3, BigDecimal.ROUND_HALF_UP).toString();
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Replaces a value in the given column and rebuilds the attribute data.
	 */
	public void replaceValue(int column, String old, String news) {
		for (int i = 0; i < sampleSize; i++) {
			// Matches the whole cell, ignoring case. It does not match substrings.
			if (mainRdsDataStringForm[i][column].compareToIgnoreCase(old) == 0) {
				mainRdsDataStringForm[i][column] = news;
			}
		}
		makeAttributeData();
	}
	/**
	 * This method builds attribute data for use in Rds processing.
	 */
	private void makeAttributeData() {
		attributeData = new String[sampleSize][attributeNames.length];
		degreeData = new String[sampleSize];
		isNumeric = new boolean[attributeNames.length];
		isInteger = new boolean[attributeNames.length];

		// Flags start true and are cleared by any non-missing cell that fails to parse. Missing
		// cells are skipped, so a column with only missing values counts as both numeric and
		// integer.
		for (int i = 0; i < attributeNames.length; i++) {
			isNumeric[i] = true;
			isInteger[i] = true;
		}
		for (int i = 0; i < sampleSize; i++) {
			degreeData[i] = mainRdsDataStringForm[i][1];
			for (int ii = 3 + numberOfCoupons; ii < 3 + numberOfCoupons + attributeNames.length; ii++) {
				attributeData[i][ii - 3 - numberOfCoupons] = mainRdsDataStringForm[i][ii];
				if (mainRdsDataStringForm[i][ii].compareToIgnoreCase(missingDataString) != 0) {
					try {
						Double.parseDouble(mainRdsDataStringForm[i][ii]);
					} catch (NumberFormatException ex) {
						isNumeric[ii - 3 - numberOfCoupons] = false;
					}
					// An integer column must also parse as double, so isInteger true implies
					// isNumeric true.
					try {
						Integer.parseInt(mainRdsDataStringForm[i][ii]);
					} catch (NumberFormatException x) {
						isInteger[ii - 3 - numberOfCoupons] = false;
					}
				}
			}
		}
	}

	public String getRow1() {
		return fileHeader;
	}

	public boolean getIncorrectHeader() {
		return incorrectHeader;
	}

	public String[] getAttributeNames() {
		return attributeNames;
	}

	public int getSampleSize() {
		return sampleSize;
	}

	public int getNumberOfCoupons() {
		return numberOfCoupons;
	}

	public int getMissingData() {
		return missingData;
	}

	public int getNumberOfParameters() {
		return numberOfParameters;
	}

	public String[] getColumnNames() {
		return columnNames;
	}

	/**
	 * Built once in createMainRdsData. Imputation and replaceValue change only the string form, so
	 * this array can lag behind it.
	 */
	public double[][] getMainRdsData() {
		return mainRdsData;
	}

	/**
	 * Returns the live array; changes made by callers show up in this object.
	 */
	public String[][] getMainRdsDataStringForm() {
		return mainRdsDataStringForm;
	}

	public String[] getDataToIncludePaths() {
		return dataToIncludePaths;
	}

	public String getFileName() {
		return fileName;
	}

	public boolean getIncorrectDataForm() {
		return incorrectDataForm;
	}

	public boolean getIncorrectDataDimension() {
		return incorrectDataDimension;
	}

	public String getMissingDataString() {
		return missingDataString;
	}

	public String[][] getAttributeData() {
		return attributeData;
	}

	public String[] getDegreeData() {
		return degreeData;
	}

	public void setMainRdsData(double[][] md) {
		mainRdsData = md;
	}

	public void setMainRdsDataStringForm(String[][] mdsf) {
		mainRdsDataStringForm = mdsf;
	}

	public int[] getRecByRecArr() {
		return recByRecArr;
	}

}
