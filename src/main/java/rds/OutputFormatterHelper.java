package rds;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared number formatting and page layout for the output formatters. Subclasses supply the key
 * shown under each page.
 */
public abstract class OutputFormatterHelper {
    /**
     * Gives at least one integer digit and one to three fraction digits, so 2 gives "2.0" and
     * 0.12345 gives "0.123".
     */
    static DecimalFormat df = new DecimalFormat("####0.0##");

    // round to three decimal places
    protected static String format(double rawDouble) {
        try {
            // Rounds half up to three places first. For example, 0.0625 becomes 0.063. NaN and
            // infinite values make the BigDecimal constructor throw, and they come back as "NaN".
            return df.format(new BigDecimal(rawDouble).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue());
        }
        catch(NumberFormatException e){
            return "NaN";
        }
    } 

    /**
     * Values coming from format() already have at most three fraction digits, so the decimal
     * branch leaves them as they are.
     */
    protected static String formatNumberString(String in){
        if(in.indexOf("E") == -1){
            if(in.indexOf(".") != -1){
                String[] tmpstrings = RdsStringFormatter.split(in, ".");
                String out = tmpstrings[1];
                if(out.length() >= 4){
                    out = tmpstrings[1].substring(0,3);
                }
                out = tmpstrings[0] + "." + out;
                return out;
            }
            else{
                int l = in.length();
                String out = in;
                if(l > 4){
                    out = in.substring(0,3);
                    return out;
                }
                return out; 
            }
        }
        else{
            try{
                // For exponent notation, only the mantissa's fraction is cut to three digits. For
                // example, "1.23456E-5" becomes "1.234E-5", and "1.2E-5" stays as it is.
                String[] ts = in.split("E");
                if(ts[0].indexOf(".") == -1){
                    return in;
                }
                String[] tss = ts[0].split("[.]+");
                tss[1] = tss[1].substring(0,Math.min(3, tss[1].length()));
                return tss[0] + "." + tss[1] + "E" + ts[1];
            }
            catch(Exception ex){ ex.printStackTrace(); return ""; }
        }
    }

    // converts a matrix of doubles into a matrix of formatted strings
    protected static String[][] toStringMatrix(double[][] mat) {
        // Keeps the row lengths of the input, so a ragged matrix stays ragged.
        List<String[]> rows = new ArrayList<String[]>();
        for(double[] row : mat) {
            String[] rowStr = new String[row.length];
            for(int i = 0; i < row.length; i++){
                rowStr[i] = formatNumberString(format(row[i]));
            }
            rows.add(rowStr);
        }
        return rows.toArray(new String[rows.size()][]);
    }

    // lays out the given html fragments in a d1 x d2 table, followed by the key
    protected String makePage(String[] mats, int d1, int d2) {
        // Fills the table row by row from mats, so mats needs at least d1*d2 entries. With d1 2
        // and d2 3, mats[0..2] fill row one and mats[3..5] fill row two.
        String t0 = "<html><table border = \"0\"  cellpadding = \"6\">";
        int c = 0;
        for(int i = 0; i < d1; i++){
            t0 = t0 + "<tr>";
            for(int ii = 0; ii < d2; ii++){
                t0 = t0 + "<td>";
                t0 = t0 + mats[c];
                c++;
                t0 = t0 + "</td>";
            }
            t0 = t0 + "</tr>";
        }
        t0 = t0 + "<tr><td>";
        t0 = t0 + key();
        t0 = t0 + "</tr></td>";
        t0 = t0 + "</table></html>";
        return t0;
    }

    // converts html-formatted string to plain text
    public static String unHTML(String data) {
        // normalize data
        data = data.replaceAll("\\n|\\r", "");    // remove newline characters
        // Cell and row end tags must become tabs and newlines before the catch-all tag removal
        // below. Otherwise, the column and row boundaries would be lost.
        data = data.replaceAll("</td>|</th>", "\t");   // replace column end tags with "\t"
        data = data.replaceAll("</tr>", "\n");     // replace row end tags with a newline
        // Non-greedy, so only the opening table tag itself is removed, not the content after it.
        data = data.replaceAll("<table.*?>", "\n");     // replace table start tags with a newline
        data = data.replaceAll("</caption>", "\n");
        data = data.replaceAll("<br>", "\n");
        // Runs after the specific tag replacements, because it strips every remaining tag.
        data = data.replaceAll("<.*?>", "");      // eliminate other html-tags by replacing with ""
        // Collapses runs of spaces only; the tabs that separate columns stay as they are.
        data = data.replaceAll("[ ]+", " ");
        data = data.replaceAll("\n[ ]+", "\n");
        // Collapses blank lines left behind by empty rows and removed tags.
        data = data.replaceAll("\n+", "\n");
        // return the html free string in its plain-text glory
        return data;
    }

    /**
     * HTML appended under every page that makePage builds.
     */
    abstract String key();

}
