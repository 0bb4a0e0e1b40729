/*
 * Builds HTML pages from a breakpoint analysis's result arrays. Each table has a header row of
 * breakpoints, lowerBound + k * increment for k from 0 to numAnalyses - 1. Below it come a row for
 * the group below the breakpoint, from index 0 of the arrays, and a row for the group above, from
 * index 1. Values are cut to three fractional digits by OutputFormatterHelper.formatNumberString.
 * page1 is a fixed introduction, page2 shows proportions, and page3 shows network sizes and
 * homophily.
 */
package rds;

/** Formats the output for a breakpoint analysis. */
public class OutputFormatterBP
{
    /**
     * The arrays are read through this reference on each page call, so a page reflects the
     * analysis as it stands at that time.
     */
    BreakPointAnalysis bpa;

    /** Creates a formatter for the given breakpoint analysis. */
    public OutputFormatterBP(BreakPointAnalysis bpa){ this.bpa = bpa; }

    /** 
     * Formats the results on a page pertaining to adjusted network sizes, unadjusted network sizes,
     * and homophily.
     */
    public String page3()
    {
	String output = new String();
	String tmpstring = new String();
	output = output + "<html><table border = \"0\" cellspacing = \"5\" cellpadding = \"2\"><td><table cellspacing = \"1\">";
        output = output + "<caption><b> Adjusted Avg. Network Sizes: </b></caption>";
        output = output + "<tr align = \"center\"><td></td>";
        int ind = 0;
        // The header labels are not truncated. With lowerBound 2 and increment 0.5, they read 2.0,
        // 2.5, 3.0, because Double.toString always writes a fraction.
        for(int k = 0; k < bpa.numAnalyses; k++){ output = output + "<th bgcolor =\"#3399CC\">" + Double.toString(bpa.lowerBound + k * bpa.increment) + "</th>"; ind++; }
        output = output + "</tr><tr align = \"center\"><th bgcolor =\"#3399CC\">Group Below Breakpoint</th>";
        for(ind = 0; ind < bpa.numAnalyses; ind++){ 
                // Index 0 holds the group below the breakpoint.
                tmpstring = Double.toString(bpa.getANSizes()[0][ind]);
                // Double.toString puts a point in every finite value, including exponent forms
                // such as 1.0E-5, so each finite value gets a cell.
                if(tmpstring.indexOf(".") != -1){
                // Truncates rather than rounds: 12.34567 becomes "12.345" and 1.2345 becomes
                // "1.234". A fraction of three digits or fewer, such as 0.5, is kept whole, and an
                // exponent stays: 1.23456E-4 becomes "1.234E-4".
                tmpstring = OutputFormatterHelper.formatNumberString(tmpstring);
                    output = output + "<td bgcolor = \"#99CCCC\">" + tmpstring + "</td>";
                }}
            output = output + "</tr><tr align = \"center\"><th bgcolor =\"#3399CC\">Group Above Breakpoint</th>";
            for(ind = 0; ind < bpa.numAnalyses; ind++){
                // Index 1 holds the group above the breakpoint.
                tmpstring = Double.toString(bpa.getANSizes()[1][ind]);
                if(tmpstring.indexOf(".") != -1){
                tmpstring = OutputFormatterHelper.formatNumberString(tmpstring);
                        output = output + "<td bgcolor = \"#99CCCC\">" + tmpstring + "</td>";
                }
            }
        // The unadjusted sizes follow in a second table with the same layout as the adjusted one.
        output = output + "</tr></table></td><tr><table cellspacing = \"1\">";
        output = output + "<caption><b> Unadjusted Avg. Network Sizes: </b></caption>";
        output = output + "<tr align = \"center\"><td></td>";
        ind = 0;
        for(int k = 0; k < bpa.numAnalyses; k++){ output = output + "<th bgcolor =\"#3399CC\">" + Double.toString(bpa.lowerBound + k * bpa.increment) + "</th>"; ind++; }
        output = output + "</tr><tr align = \"center\"><th bgcolor =\"#3399CC\">Group Below Breakpoint</th>";
        for(ind = 0; ind < bpa.numAnalyses; ind++){ 
                tmpstring = Double.toString(bpa.getUnANSizes()[0][ind]);
                if(tmpstring.indexOf(".") != -1){
                tmpstring = OutputFormatterHelper.formatNumberString(tmpstring);
                        output = output + "<td bgcolor = \"#99CCCC\">" + tmpstring + "</td>";
                }
            }
        output = output + "</tr><tr align = \"center\"><th bgcolor =\"#3399CC\">Group Above Breakpoint</th>";
        for(ind = 0; ind < bpa.numAnalyses; ind++){
                tmpstring = Double.toString(bpa.getUnANSizes()[1][ind]);
                if(tmpstring.indexOf(".") != -1){
                tmpstring = OutputFormatterHelper.formatNumberString(tmpstring);
                        output = output + "<td bgcolor = \"#99CCCC\">" + tmpstring + "</td>";
                }
            }
	// The homophily estimates make up the third table, laid out the same way.
	output = output + "</tr></table></td><tr><table cellspacing = \"1\">";
	output = output + "<caption><b> Homophily: </b></caption>";
        output = output + "<tr align = \"center\"><td></td>";
        ind = 0;
        for(int k = 0; k < bpa.numAnalyses; k++){
	    output = output + "<th bgcolor =\"#3399CC\">" + Double.toString(bpa.lowerBound + k * bpa.increment) + "</th>";
	}
        output = output + "</tr><tr align = \"center\"><th bgcolor =\"#3399CC\">Group Below Breakpoint</th>";
        for(ind = 0; ind < bpa.numAnalyses; ind++){
	    tmpstring = Double.toString(bpa.getHomophily()[0][ind]);
                if(tmpstring.indexOf(".") != -1){
                tmpstring = OutputFormatterHelper.formatNumberString(tmpstring);
                        output = output + "<td bgcolor = \"#99CCCC\">" + tmpstring + "</td>";
                }
	}
        output = output + "</tr><tr align = \"center\"><th bgcolor =\"#3399CC\">Group Above Breakpoint</th>";
        for(ind = 0; ind < bpa.numAnalyses; ind++){
	    tmpstring = Double.toString(bpa.getHomophily()[1][ind]);
                if(tmpstring.indexOf(".") != -1){
                tmpstring = OutputFormatterHelper.formatNumberString(tmpstring);
                        output = output + "<td bgcolor = \"#99CCCC\">" + tmpstring + "</td>";
                }
	}
	output = output + "</tr></table>";
	return output;
    }

    /** Returns an introductory page that points to the subsequent result pages. */
    public String page1()
    {
	String output = new String();
	output = output + "<html><h3>See subsequent pages for results of Breakpoint Analysis.</h3></html>";
	return output;
    }

    /** 
     * Formats the resulting population proportions, 
     * both those determined using the linear least squares estimator and those using the
     * data smoothed estimator.
     */
    public String page2()
    {  
	String output = new String();
	String tmpstring = new String();
	// Two rows of least-squares proportions come first, then two rows of data-smoothed ones, all
	// in one table under one header.
	output = output + "<html><table border = \"0\" cellspacing = \"5\" cellpadding = \"2\"><td><table cellspacing = \"1\">";
        output = output + "<caption><b> Population Proportions (Linear Least Squares and Data Smoothed): </b></caption>";
        output = output + "<tr align = \"center\"><td></td>";
        int ind = 0;
        for(int k = 0; k < bpa.numAnalyses; k++){
	    output = output + "<th bgcolor =\"#3399CC\">" + Double.toString(bpa.lowerBound + k * bpa.increment) + "</th>";
	    ind++;
	}
        output = output + "</tr><tr align = \"center\"><th bgcolor =\"#3399CC\">Group Below Breakpoint (Linear Least Squares)</th>";
        for(ind = 0; ind < bpa.numAnalyses; ind++){
	    // Index 0 holds the group below the breakpoint, and index 1 the group above.
	    tmpstring = Double.toString(bpa.getPProp()[0][ind]);
                if(tmpstring.indexOf(".") != -1){
                tmpstring = OutputFormatterHelper.formatNumberString(tmpstring);
                        output = output + "<td bgcolor = \"#99CCCC\">" + tmpstring + "</td>";
                }
	}
        output = output + "</tr><tr align = \"center\"><th bgcolor =\"#3399CC\">Group Above Breakpoint (Linear Least Squares)</th>";
        for(ind = 0; ind < bpa.numAnalyses; ind++){
	    tmpstring = Double.toString(bpa.getPProp()[1][ind]);
                if(tmpstring.indexOf(".") != -1){
                tmpstring = OutputFormatterHelper.formatNumberString(tmpstring);
                        output = output + "<td bgcolor = \"#99CCCC\">" + tmpstring + "</td>";
                }
	}
        // The data-smoothed proportions follow in two more rows, truncated the same way.
        for(int g = 0; g < 2; g++){
            output = output + "</tr><tr align = \"center\"><th bgcolor =\"#3399CC\">Group "
                + (g == 0 ? "Below" : "Above") + " Breakpoint (Data Smoothed)</th>";
            for(ind = 0; ind < bpa.numAnalyses; ind++){
                // These cells skip the point check. A value such as "NaN", being four characters
                // or fewer, passes through unchanged, while "Infinity" is cut to "Inf".
                output = output + "<td bgcolor = \"#99CCCC\">"
                    + OutputFormatterHelper.formatNumberString(Double.toString(bpa.getDSPopProp()[g][ind])) + "</td>";
            }
        }
	output = output + "</tr></table></td></table>";
	return output;
    }
}
