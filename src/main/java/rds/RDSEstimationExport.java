/*
 * Writes RDS estimation results to a text file. export() writes a key of groups and their trait
 * bounds, then a header row, then one fixed-width row per respondent. Each row holds group-level
 * estimates, individualized degree and weight components, and degree values. exportWeightVector
 * and exportIndividualizedWeightVector write tab-separated RID and weight pairs instead. Every
 * export method opens the shared writer `out` and closes it at the end, so the printing helpers
 * only work between those two points. Group values are looked up through the group membership
 * array, where -1 marks an unplaced respondent, and each value is rounded half-up to 5 decimals
 * before df formats it.
 */
package rds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Exports a file that contains the estimated population proportions
 */
public class RDSEstimationExport {
   /**
    * Sentinel stored by getDegreeArray for a degree cell that holds the missing-data string;
    * degreeMissing treats it the same as a zero degree.
    */
   private static final int MISSING_DATA_FLAG = Integer.MIN_VALUE;
   RdsDataFile rdsFile;
   RdsPartitionAnalysis rdsPa;
   RdsOptions options;
   
   File file;
   PrintWriter out;
   /**
    * Parallel to fieldSizes: entry k of each list describes column k. export() walks fieldSizes
    * with one iterator per row, so each printed value must take exactly one width, in this order.
    */
   List<String> fields = new ArrayList<String>();
   List<Integer> fieldSizes = new ArrayList<Integer>();
   /*
    * Export data in this order:
    *  0. RID
    *  1. Seed
    *  2. Group #
    *  3. Pop. Est.         
    *  4. Sample Pop.
    *  5. Recruit Prop.
    *  6. Equilibrium
    *  7. Hx
    *  8. Ha 
    *  9. Hd 
    * 10. Weight
    * 11. RecComponent
    * 12. DegComponent
    * 13. IndDegComp
    * 14. IndWeightComp (IndDegComp * RecComponent)
    * 15. RCD Component
    * 16. Degree
    * 17. Degree without seeds
    * 18. Mean Group Degree
    * 19. Imputed Degrees with Mean Group
    */
   DecimalFormat df = new DecimalFormat("###0.#####");
   /** Constructor of class.
    * 
    * @param rdsFile      input rds data file
    * @param rdsPa        rds partition analysis
    * @param options      rds options
    * @param file         file to export data into.
    */
   @SuppressWarnings("deprecation")
   public RDSEstimationExport(RdsDataFile rdsFile, RdsPartitionAnalysis rdsPa, RdsOptions options, File file){
      // Only stores references; no file is opened until one of the export methods runs.
      this.rdsFile = rdsFile;
      this.rdsPa = rdsPa;
      this.file = file;
      this.options = options;
   }
   
   /*
    * Exports, per respondent:
    * RID        Weight (population weight of the respondent's group)
    */
   public void exportWeightVector() throws FileNotFoundException {
      int sampleSize = rdsFile.getSampleSize();
      String[][] rdsData = rdsFile.getMainRdsDataStringForm();
      double[] populationWeights = rdsPa.getPopulationWeights();
      int[] groupMembershipArray = rdsPa.getGroupMembershipArray();
      
      // Creates or truncates the target file; throws FileNotFoundException if it cannot be opened
      // for writing.
      out = new PrintWriter(new FileOutputStream(file));
      
      out.print("RID" + "\t");
      // Second header column is the analyzed attribute names joined by underscores, e.g.
      // {"age","sex"} gives "age_sex".
      out.println(mergeAttributeNames(options.dataToInclude));
      
      for(int i=0; i<sampleSize; i++){
    	 out.print(rdsData[i][0] + "\t");
         // -1 means the respondent was not placed in any group, so no group weight exists and 0 is
         // written.
         if (groupMembershipArray[i] != -1) {
	         // The exact double is rounded half-up to 5 places, then df drops trailing zeros:
	         // 0.1234567 prints as 0.12346 and 2.5 as 2.5.
	         out.println(df.format(new BigDecimal(populationWeights[groupMembershipArray[i]]).setScale(5,BigDecimal.ROUND_HALF_UP).doubleValue()));
         } else{
        	 out.println("0");
         }
      }
      out.close();
   }

   /*
    * Exports, per respondent:
    * RID        Weight (Final Individualized)
    */
   
   public void exportIndividualizedWeightVector() throws FileNotFoundException{
      int sampleSize = rdsFile.getSampleSize();
      String[][] rdsData = rdsFile.getMainRdsDataStringForm();
      int[] groupMembershipArray = rdsPa.getGroupMembershipArray();

      double[] RCx = rdsPa.getRecruitmentComponent();
      double[] degrees = getDegreeArray(rdsData); 
      double[] meanGroupDegrees = getMeanGroupDegrees(rdsPa);
      // Missing or zero degrees are replaced by the group's mean degree; these imputed values
      // drive the individualized components.
      double[] imputedDegrees = getImputedRespondentDegrees(degrees, groupMembershipArray, meanGroupDegrees);
      
      List<Double> _DCx = calculateIndivDegreeComponent(rdsPa, RCx, imputedDegrees);
      
      out = new PrintWriter(new FileOutputStream(file));
      
      out.print("RID" + "\t");
      out.println(mergeAttributeNames(options.dataToInclude));
      
      for(int i=0; i<sampleSize; i++){
         out.print(rdsData[i][0] + "\t");
         if (groupMembershipArray[i] !=  -1){
        	 // Individualized weight is the respondent's own degree component times the group
        	 // recruitment component, e.g. 1.5 * 0.4 prints 0.6.
        	 out.println(df.format(new BigDecimal(_DCx.get(i) * RCx[groupMembershipArray[i]]).setScale(5,BigDecimal.ROUND_HALF_UP).doubleValue()));
         }else{
        	 out.println("0");
         }
      }
      out.close();
   }

   /** Exports data to file.
    * 
    * @throws FileNotFoundException
    */
   public void export() 
          throws FileNotFoundException{
      // get prequisite variables
      int sampleSize = rdsFile.getSampleSize();
      int[] groupMembershipArray = rdsPa.getGroupMembershipArray();
      // A separate membership array, used only for the RCD column below.
      int[] groupMembershipArrayForDegree = rdsPa.getGroupMembershipArrayForDegree();
      String[][] rdsData = rdsFile.getMainRdsDataStringForm();
      
      double[] degrees = getDegreeArray(rdsData);
      double[] estimatedPopulationProportions = rdsPa.getEstPopProp();
      double[] sampleProportions = rdsPa.getSamplePopulationProportions();
      double[] equilibriumDistribution = rdsPa.getEquil();
      double[] populationWeights = rdsPa.getPopulationWeights();
      double[] recruitmentProportions = rdsPa.getRecruitmentProportions();
      double[] Hx = rdsPa.getHomophily();
      double[] Ha = rdsPa.getAffiliationHomophily();
      double[] Hd = rdsPa.getDegreeHomophily();
      double[] RCx = rdsPa.getRecruitmentComponent();
      double[] DCx = rdsPa.getDegreeComponent();
      double[] RCD = rdsPa.getRecruitmentComponentForDegree();
      double[] meanGroupDegrees = getMeanGroupDegrees(rdsPa);
      double[] imputedDegrees = getImputedRespondentDegrees(degrees, groupMembershipArray, meanGroupDegrees);
      List<Double> _DCx = calculateIndivDegreeComponent(rdsPa, RCx, imputedDegrees);
      // The writer must be open before makeKey, because the key block is written first, ahead of
      // the header row.
      out = new PrintWriter(new FileOutputStream(file));
      makeKey();
      // Fills fields and fieldSizes, which listFieldNames and every data row depend on for their
      // widths.
      buildFields();
      listFieldNames();
      out.println();
      
      //printData
      for (int i = 0; i < sampleSize; i++) {
    	 // A fresh iterator for each row; the row makes 20 printField calls in all, one for each
    	 // of the 20 widths built by buildFields.
    	 Iterator<Integer> it = fieldSizes.iterator();
         printField(rdsData[i][0], it.next()); // Rsp ID #
         // A respondent counts as a seed when column 2 of its row equals the missing-data string,
         // compared case-insensitively.
         boolean isSeed = rdsPa.opt.rdsDataFile1.getMissingDataString().equalsIgnoreCase(rdsData[i][2]);

         if (isSeed) {
            printField("1", it.next()); 
         } else {
            printField("0", it.next());
         }
         // group #
         printField(Integer.toString(1 + groupMembershipArray[i]), it.next()); 
         
         // Placed respondents get the 12 columns PopEst through IndWeightComp from their group's
         // entries.
         if(groupMembershipArray[i] != -1) {
            printField(df.format(
                          new BigDecimal(estimatedPopulationProportions[groupMembershipArray[i]]).setScale(5,BigDecimal.ROUND_HALF_UP)
                           .doubleValue()), it.next());
            printField(df.format(
                          new BigDecimal(sampleProportions[groupMembershipArray[i]]).setScale(5,BigDecimal.ROUND_HALF_UP)
                           .doubleValue()), it.next());
            printField(df.format(
                          new BigDecimal(recruitmentProportions[groupMembershipArray[i]]).setScale(5,BigDecimal.ROUND_HALF_UP)
                           .doubleValue()), it.next());
            printField(df.format(
                          new BigDecimal(equilibriumDistribution[groupMembershipArray[i]]).setScale(5,BigDecimal.ROUND_HALF_UP)
                           .doubleValue()), it.next());
            printField(df.format(
                          new BigDecimal(Hx[groupMembershipArray[i]]).setScale(5,BigDecimal.ROUND_HALF_UP)
                           .doubleValue()), it.next());
            printField(df.format(
                          new BigDecimal(Ha[groupMembershipArray[i]]).setScale(5,BigDecimal.ROUND_HALF_UP)
                           .doubleValue()), it.next());
            printField(df.format(
                          new BigDecimal(Hd[groupMembershipArray[i]]).setScale(5,BigDecimal.ROUND_HALF_UP)
                           .doubleValue()), it.next());
            printField(df.format(
                          new BigDecimal(populationWeights[groupMembershipArray[i]]).setScale(5,BigDecimal.ROUND_HALF_UP)
                           .doubleValue()), it.next());
            printField(df.format(
                          new BigDecimal(RCx[groupMembershipArray[i]]).setScale(5,BigDecimal.ROUND_HALF_UP)
                           .doubleValue()), it.next());
            printField(df.format(
                          new BigDecimal(DCx[groupMembershipArray[i]]).setScale(5,BigDecimal.ROUND_HALF_UP)
                           .doubleValue()), it.next());
      
            // Unlike the group arrays, _DCx is indexed by respondent position i.
            double IDCi = _DCx.get(i);
            printField(df.format(
                    new BigDecimal(IDCi).setScale(5,BigDecimal.ROUND_HALF_UP)
                     .doubleValue()), it.next());
            
            // Same product as in exportIndividualizedWeightVector, so the two outputs agree for
            // placed respondents.
            printField(df.format(
            	    new BigDecimal(_DCx.get(i) * RCx[groupMembershipArray[i]]).setScale(5,BigDecimal.ROUND_HALF_UP)
                     .doubleValue()), it.next());
         }
         else { // contribution equals 0 for unplaceable group member.
            // Keeps the column count at 12 for unplaced respondents. j == 10 is the IndDegreeComp
            // column, which still prints _DCx: a respondent with a known nonzero degree gets
            // K/degree there even without a group.
            for (int j = 0; j < 12; j++){
            	if (j!=10){
            		printField("0", it.next());
            	}else{
            		 printField(df.format(
            		       new BigDecimal(_DCx.get(i)).setScale(5,BigDecimal.ROUND_HALF_UP)
                            .doubleValue()), it.next());
            	}
            }
         }
         //RCD
         if (groupMembershipArrayForDegree[i] != -1) { // if placed in group
            // RCD is indexed by the degree-specific membership array, not by groupMembershipArray.
            printField(df.format(
                          new BigDecimal(RCD[groupMembershipArrayForDegree[i]]).setScale(5,BigDecimal.ROUND_HALF_UP)
                           .doubleValue()), it.next());	
         } else {  // if NOT placed in group
           printField("0", it.next());
         }
         //degree
         if (degreeMissing(degrees[i])) {
            // A zero degree also prints the missing-data string, since degreeMissing treats 0 as
            // missing.
            printField(rdsFile.getMissingDataString(), it.next());
         }
         else {
            printField(df.format(
                          new BigDecimal(degrees[i]).setScale(5,BigDecimal.ROUND_HALF_UP)
                           .doubleValue()), it.next());
         }
         //degree w/o seed
         if (isSeed) {
            // Seeds always print 0 in DegreeWOSeeds, whatever their degree.
            printField("0", it.next());
         }
         else if (degreeMissing(degrees[i])) {
            printField(rdsFile.getMissingDataString(), it.next());
         }
         else {
            printField(df.format(
                          new BigDecimal(degrees[i]).setScale(5,BigDecimal.ROUND_HALF_UP)
                           .doubleValue()), it.next());
         }
         //mean group degree
         int respondentGroup = groupMembershipArray[i];
         if ( respondentGroup != -1) { // placed in group
	         printField(df.format(
	                       new BigDecimal(meanGroupDegrees[respondentGroup]).setScale(5,BigDecimal.ROUND_HALF_UP)
	                        .doubleValue()), it.next());
         } else {                   // not placed
        	// Unplaced respondents have no group mean, so the missing-data string is written.
        	printField(rdsFile.getMissingDataString(), it.next()); 
         }
         //imputed
         printField(df.format(
                       new BigDecimal(imputedDegrees[i]).setScale(5,BigDecimal.ROUND_HALF_UP)
                        .doubleValue()), it.next());
         
         //empty line to denote start of new entry
         out.println();
      }
      
      // All rows are written; the loop below only writes to standard output, not to the file.
      out.close();
        //for debugging
      for (int i=0; i<RCD.length; i++) {
         System.out.println(RCD[i]);
      }
   }
   
   /*
    * Returns true if degree is zero or equal to the missing data flag
    */
   private static boolean degreeMissing(double degree) {
      // Treating 0 as missing keeps later 1/degree steps from dividing by zero; the int sentinel
      // widens exactly to double, so == matches it.
      return degree == 0 || degree == MISSING_DATA_FLAG;
   }
   /* 
    * return double value of degree: essentially convert String to double
    */
   protected double[] getDegreeArray(String[][] rdsData) {
      // One entry per row of rdsData, with the same indexing as the rows.
      double[] degrees = new double[rdsData.length];
      for(int i=0; i<rdsData.length; i++){
         // Column 1 holds the degree text; any text other than the missing-data string must parse
         // as a number, or parseDouble throws NumberFormatException.
         if(!rdsFile.getMissingDataString().equalsIgnoreCase(rdsData[i][1])){
            degrees[i] = Double.parseDouble(rdsData[i][1]);
         }
         else{
            degrees[i] = MISSING_DATA_FLAG;
         }
      }
      return degrees;
   }
   /* 
    * Prints the estimation export header.
    */
   protected void buildHeader(){
      out.println("Variables Analyzed: ");
      out.println("Variables Analyzed: ");
   }
   /**
    *  Lists the field names for data exported.
    */
   protected void listFieldNames(){
      for(int i=0; i<fields.size(); i++){
         // The last column is marked so no trailing separator space is written after it.
         printField(fields.get(i), fieldSizes.get(i), i == (fields.size() - 1));
      }
   }
   /**
    *  Filters printing to writer by setting all strings to a specific size.
    * 
    * @param s            string to print
    * @param fieldLength  size of field for string
    */
   protected void printField(String s, int fieldLength){
      printField(s, fieldLength, false);
   }
   /** Filters printing to writer by setting all strings to a specific size.
    * 
    * @param s            string to print
    * @param fieldLength  size of field for string
    * @param last         is last field.
    */
   protected void printField(String s, int fieldLength, boolean last){
      if(!last){
         // Non-last columns get one extra space as a separator: "Hx" with width 9 prints as "Hx"
         // plus 8 spaces.
         fieldLength++;
      }
      int stringLength = 0;
      // A null value prints as blanks only, keeping the columns aligned.
      if(s != null){
         stringLength = s.length();
         out.print(s);
      }
      // Strings longer than the width are not cut; the loop does not run, and later columns on
      // that line shift right.
      for(int i=0; i<fieldLength-stringLength; i++){
         out.print(' ');
      }
   }
   /**
    * Builds the data fields.
    */
   protected void buildFields(){
      addField("RID", 9);                     //0
      addField("Seed", 1);                    //1
      addField("Group", 3);                   //2
      addField("PopEst", 9);                  //3
      addField("Sample", 9);                  //4
      addField("RecruitProp", 9);             //5
      addField("Equilibrium", 9);             //6
      addField("Hx", 9);                      //7
      addField("Ha", 9);                      //8
      addField("Hd", 9);                      //9
      addField("Weight", 9);                  //10
      addField("RecComponent", 9);            //11
      addField("DegComponent", 9);            //12
      addField("IndDegreeComp", 9);             //13
      addField("IndWeightComp", 9);         //14
      addField("RCDComponent", 9);            //15
      addField("Degree", 9);                  //16
      addField("DegreeWOSeeds", 9);           //17
      addField("MeanDegree", 9);              //18
      addField("ImputedDegree", 9);           //19
   }
   
   /**
    * Adds a field to be printed during export.
    * 
    * @param name      display name of field
    * @param maxSize   display size of field
    */
   protected void addField(String name, int maxSize){
      fields.add(name);
      // Width is the larger of the requested size and the name length: "RecruitProp" gets 11
      // instead of 9, and "Seed" gets 4 instead of 1.
      fieldSizes.add(new Integer(maxSize > name.length() ? 
            maxSize : name.length()));
   }
   
   /**
    * Makes a label for groups
    */
   @SuppressWarnings("deprecation")
   public void makeKey(){
      int numGroups = rdsPa.getNumberOfGroups();
      List<Integer> keyFieldSizes = new ArrayList<Integer>();
      String[] labels = OutputFormatter.makeLabels(rdsPa);
      // Maps key row i to a group index in the order given by the labels, so groups are listed
      // sorted rather than in analysis order.
      int[] mapping = OutputFormatter.createOrderedMapping(labels);
      String kd[];

      out.println("Key of Group and Trait Correspondence");
      // The first column's width comes from the highest group number, so every "Group i" label
      // fits: 12 groups give "Group 12 ", 9 characters.
      String temp = new String("Group " + numGroups + ' ');     
      int offset = temp.length();
      
      keyFieldSizes.add(new Integer(offset));
      
      for(int i=0; i<offset; i++)
         out.print(' ');
      
      for(int i=0; i<rdsPa.getNumDataPoints(); i++){
          // Each attribute's width is its name length; printField adds one separator space, so the
          // values line up under the names.
          out.print(options.dataToInclude[i] + ' ');
          keyFieldSizes.add(new Integer(options.dataToInclude[i].length()));
      }
      
      out.println();
      for(int i=0; i<numGroups; i++){
         Iterator<Integer> it = keyFieldSizes.iterator();
         printField("Group " + Integer.toString(i + 1), it.next());
         
         // Turns the mapped group index into one bound index per attribute; makeKeyData then
         // renders each bound as text.
         int[] revcoord = rdsPa.reverseCoord(mapping[i]);
         kd = makeKeyData(revcoord);
         for(int ind2=0; ind2<rdsPa.getNumDataPoints(); ind2++){
             printField(kd[ind2], it.next());
         }
         
         out.println();
      }
      out.println();
   }
   
   //for makeKey*
   private String[] makeKeyData(int[] coord){
      String[] out = new String[coord.length];
      
      for(int i=0; i<coord.length; i++){
         int r = coord[i];
         // r selects which bound of attribute i this group falls in.
         Bound b = rdsPa.getDataBounds()[i].getBound(r);
         // Other bound types leave the entry null, which printField writes as blanks.
         switch(b.getBoundType()){
            case Bound.BOUND_TYPE_INTERVAL:
               // A true lowerBoundBool means the interval has no lower limit, so "inf" takes the
               // lower position.
               if(b.lowerBoundBool){
                  out[i] = "(inf," + b.upperBoundSF + ")";
               }
               else if(b.upperBoundBool){
            	    out[i] = "(" + b.lowerBoundSF + ",inf)";
               }
               else{
            	    out[i] = "(" + b.lowerBoundSF +  "," + b.upperBoundSF + ")";
               }
               break;
            case Bound.BOUND_TYPE_CATEGORY:
               // Categories are listed with spaces inside braces, e.g. { a b }.
               out[i] = "{ ";
               for(int ii = 0; ii < b.getCategories().length; ii++){
            	   out[i] = out[i] + b.getCategories()[ii] + " ";
               }
               out[i] = out[i] + "}";
               break;
         }
      }
      
      return out;
   }
   
   
    public static String mergeAttributeNames(String[] attributeNames){
  	   // Null or empty input gives an empty string; otherwise {"a","b","c"} gives "a_b_c".
  	   if(attributeNames == null || attributeNames.length == 0){
  		   return "";
  	   }
  	  
  	   StringBuffer concatenated = new StringBuffer();
  	   for(int i=0; i<attributeNames.length-1; i++){
  		   concatenated.append(attributeNames[i]);
  		   concatenated.append("_");
  	    }
  	   
  	  concatenated.append(attributeNames[attributeNames.length - 1]);
  	  return concatenated.toString();
    }
    
    /**
     * Builds one degree component per respondent as K/degree, where K = N / Σ(RCx[g]/degree) over
     * placed respondents. The weights degreeComponent * RCx[g] of placed respondents therefore sum
     * to N.
     */
    private static List<Double> calculateIndivDegreeComponent(RdsPartitionAnalysis rdspa, double[] RCx, double[] imputedDegrees) {
       int[] groupDataIndex = rdspa.getGroupMembershipArray();
       //sum weights from group indices
       double _N = 0;
       int sampleSize = rdspa.getRdsDataFile().getSampleSize();
       // N adds the group weight once for each placed member, so a group with 3 members adds its
       // weight 3 times.
       for(int i=0; i<sampleSize; i++){
          if(groupDataIndex[i] != -1) {
             double _Wx = rdspa.getPopulationWeights()[groupDataIndex[i]];
             _N += _Wx;
          }
       }
	   // Inverse degrees: calculation of _1qDx
	   // if imputedDegrees available then calculate _1qDx value for each respondent, else set it equal to 0
	   List<Double> _1qDx = new ArrayList<Double>();	   
	   // One entry per respondent in imputed order, unplaced ones included, so list index i
	   // matches respondent i.
	   for(double degree:imputedDegrees){
	      if( degreeMissing(degree)){
		      _1qDx.add(0.0);
	      }
	      else{
	    	  // A missing or zero degree gets 0 above, which gives that respondent a 0 component
	    	  // after scaling.
	    	  _1qDx.add(1/degree);
	      }
       }
	   // Calculate Indiv degree component - _DCi
	   // sum values of _1qDx * RCx for each group membership i in order to calculate K 
	   double sum_1qDx_RCx=0;
	   // Only placed respondents enter the denominator, because they alone have an RCx value.
	   for(int i=0; i<sampleSize; i++){
          if(groupDataIndex[i] != -1) {
        	  double _1qD = _1qDx.get(i);
        	  sum_1qDx_RCx+=_1qD*RCx[groupDataIndex[i]];	             
          }
       }
   	   //Calculate K (sum of population weights / sum of 1/Dx*RCx)
       double _K = _N / sum_1qDx_RCx;
	   
	   List<Double> _DCx = new ArrayList<Double>();
	   	   	   
	   for(double _1qD:_1qDx){
		   // Example: weights 1 and 2, degrees 2 and 4, RCx 0.5 and 0.25 give N=3, a denominator
		   // of 0.3125 and K=9.6. The components are then 4.8 and 2.4, and the weights 2.4 + 0.6 =
		   // 3. If the denominator is 0, K becomes Infinity or NaN.
		   double _1qDx_K = _1qD*_K;		   
		   _DCx.add(_1qDx_K);
		   // Diagnostic output goes to standard output, not to the export file.
		   System.out.println("1/Dx: " + _1qD + "; 1/Dx * K: " + _1qDx_K);
       }
	   System.out.println("K: " + _K);
	   System.out.println("sum_1qDx_RCx: " + sum_1qDx_RCx);
	   System.out.println("_N: " + _N);
     
       // Entries that were 0 stay 0 after scaling by a finite K.
       return _DCx;
    }
    
    private static double[] getImputedRespondentDegrees(double[] degrees, int[] groupMembershipArray, double[] groupMeanDegrees){
		double[] imputedRespondentDegrees = new double[degrees.length];
		for ( int i = 0; i < degrees.length; i++ ) {
		    // Imputes only when the degree is missing or zero; known degrees pass through
		    // unchanged.
		    if (degreeMissing( degrees[i] ) ) {
		        int respondentGroupNumber = groupMembershipArray[i];
		        if(respondentGroupNumber != -1) {
		           // The group mean has already been rounded to 3 decimals by getMeanGroupDegrees.
		           imputedRespondentDegrees[i] = groupMeanDegrees[respondentGroupNumber];
		        }	        
		        else {
		           // With neither a degree nor a group, 0 is stored; later steps read it as
		           // missing and give a 0 degree component.
		           imputedRespondentDegrees[i] = 0;
		        }
		   } else {
		      imputedRespondentDegrees[i] = degrees[i];
		   }
		}
	return imputedRespondentDegrees;
    }
    
    private static double[] getMeanGroupDegrees(RdsPartitionAnalysis rdsPa) {
       double[] meanGroupDegrees = new double[rdsPa.getNumberOfGroups()];
       for (int i=0; i<rdsPa.getNumberOfGroups(); i++) {
          // Average network size rounded half-up to 3 decimals, e.g. 7.12351 becomes 7.124.
          meanGroupDegrees[i] = new BigDecimal(rdsPa.getAvgNetSizes()[i])
               .setScale(3,BigDecimal.ROUND_HALF_UP).doubleValue();
       }
       return meanGroupDegrees;
    }

}
