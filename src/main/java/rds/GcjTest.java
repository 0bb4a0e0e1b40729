/*
 * Runs one fixed analysis from the command line, taking the data path, an attribute name and the
 * output path as its three arguments. It loads the data file, sets options for a complete analysis
 * of that attribute with 2000 resamples, and prints a few data rows and the sample proportions. It
 * then writes the recruitment, network-size and estimation pages to the output file. Markers m1 to
 * m5 on standard output show how far it got.
 */
package rds;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Command-line entry point: reads a data file, runs a partition analysis on one
 * attribute and writes the formatted result pages to an output file.
 */
public class GcjTest
{
    public static void main(String[] args)
    {
	String fn = args[0];
	String att = args[1];
	String out = args[2];
	try {
	    RdsDataFile rdsdf = new RdsDataFile();
	    File tf = new File(fn);
	    if(tf.exists()){
		System.out.println("this mofo exists!");
	    }
	    else {
		System.out.print("not there exception");
	    }
	    try{
		// If loading fails, the error is printed and rdsdf stays the empty object built above, so
		// the later steps run on it.
		rdsdf = new RdsDataFile(fn);}
	    catch(IOException ioex) {
		ioex.printStackTrace();
	    } 
	    catch(ArrayIndexOutOfBoundsException ex){
		System.out.println("near rdsdf init");
		ex.printStackTrace(); }
	RdsOptions opt = new RdsOptions(rdsdf);
	    opt.adjustmentOption = 1;
	    System.out.println("m1");
	    try {
		    opt.alpha = 0.05;
		    opt.analysisType = new String[1];
		    opt.analysisType[0] = "complete";
		    opt.cutOutliers = false;
		    opt.breakPoint = new double[1];
		    opt.breakPoint[0] = -1;
		    opt.dataToInclude = new String[1];
		    // Only the attribute named by the second argument is analysed.
		    opt.dataToInclude[0] = att;
		    opt.extraOptions = new String[1];
		    opt.numResamples = 2000;
		    opt.userDefinedPartition = new String[1];
		    opt.continuous = new String[1];
		    opt.smoothGroupCountBool = true;
	    }
	    catch(ArrayIndexOutOfBoundsException ex){
		System.out.println("gcjt:opt init");
		ex.printStackTrace(); }
	// The pages start empty so that a failed analysis still leaves something to write.
	String output = new String(), o2 = new String(), o3 = new String();
	System.out.println("m2");
	String[][] md = rdsdf.getMainRdsDataStringForm();
	// Echoes the first three rows (or fewer) of the string form of the data as a quick visual check.
	for(int i = 0; i < 3 && i < md.length; i++){
	    for(int col = 0; col < md[0].length; col++){
		System.out.print(md[i][col]);
		System.out.print(" ");
	    }
	    System.out.println();
	}
	try {
	RdsPartitionAnalysis rdspa = new RdsPartitionAnalysis(opt);
	    double[] est = rdspa.getSamplePopulationProportions();
	    for (int i = 0; i < est.length; i++)
		System.out.println(est[i]);
	System.out.println("m3");
	OutputFormatter of = new OutputFormatter(rdspa, opt);
	System.out.println("m4");
	    output = of.recruitmentPage();
	    o2 = of.networkSizePage3();
	    // The resampling for the confidence interval uses the same resample count as the options.
	    RdsError rdsE = new RdsError(rdspa,opt.numResamples);
	    try {
	        // The estimation page reports a 90% confidence interval (1-tailed alpha 0.05).
	        o3 = of.estimationPage(rdsE.confidenceInterval(opt.alpha));
	    }
	    catch(ActivationException ex){
		ex.printStackTrace();
	    }
	System.out.println("m5");
        }
	catch(ArrayIndexOutOfBoundsException ex){
	    System.out.println("at rdspa init");
	    ex.printStackTrace(); }
	try{
	    // The file is written even after an analysis failure, holding only the pages finished
	    // before it. The pages appear in the order recruitment, network size, estimation.
	    FileWriter fw = new FileWriter(out);
	    fw.write(output + o2 + o3);
	    fw.close();
	} 
	catch(IOException ex) {
	    System.out.println("gcjtest:1");
	    ex.printStackTrace();
	}
	
	}
	catch(ArrayIndexOutOfBoundsException ex){
	    System.out.println("im here!!!");
	    ex.printStackTrace();
	}

	return;

    }
}
