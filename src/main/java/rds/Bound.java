/*
 * Holds either a numeric interval or a set of category names, and tests values against it. The
 * category setters switch the bound to category mode. The numeric and string setters switch it to
 * interval mode. The boolean setters open one side of the interval. belong(String) parses the
 * value and delegates to belong(double) in interval mode, and matches names in category mode.
 */
package rds;

/**
 * Provides a general bound or interval for any general data type.
 */
class Bound
{
    /**
     * A new Bound starts in category mode until a numeric or string setter is called.
     */
    public final static int BOUND_TYPE_INTERVAL = 0, BOUND_TYPE_CATEGORY = 1;

    private int boundType;
    private String[] categories;
    public double upperBound;
    public double lowerBound;
    /**
     * The bound text as given, or "inf" once that side is opened by the boolean setter.
     */
    public String upperBoundSF;
    public String lowerBoundSF;
    /**
     * These flags are set only by the boolean setters, which leave boundType unchanged.
     */
    boolean upperBoundBool = false, lowerBoundBool = false;

    public Bound(){ upperBound = 0; lowerBound = 0; upperBoundBool = false; 
                    lowerBoundBool = false; boundType = BOUND_TYPE_CATEGORY;}

    public void setBound(String[] cats){ categories = cats.clone(); boundType = BOUND_TYPE_CATEGORY;}

    public void setBound(String category){ 

        categories = new String[1];
        categories[0] = category;
        boundType = BOUND_TYPE_CATEGORY;
    }

    public void setUpperBound(double arg){ upperBound = arg; boundType = BOUND_TYPE_INTERVAL; }

    public void setUpperBound(boolean arg){ if(arg){ upperBoundBool = true; upperBoundSF = "inf";} }

    /**
     * Text that does not parse still switches to interval mode, with the numeric bound set to -1
     * and the text kept.
     */
    public void setUpperBound(String arg){ upperBoundSF = arg; boundType = BOUND_TYPE_INTERVAL; 
                                           try{ upperBound = Double.parseDouble(arg); }
                                           catch(NumberFormatException ex){ upperBound = -1; } }

    public void setLowerBound(double arg){ lowerBound = arg; boundType = BOUND_TYPE_INTERVAL; }

    public void setLowerBound(boolean arg){ if(arg){ lowerBoundBool = true; lowerBoundSF = "inf"; } }

    public void setLowerBound(String arg){ lowerBoundSF = arg; boundType = BOUND_TYPE_INTERVAL; 
                                           try{ lowerBound = Double.parseDouble(arg); }
                                           catch(NumberFormatException ex){ lowerBound = -1; } }

    public boolean belong(double value)
    {  
        if(boundType == BOUND_TYPE_CATEGORY){ return false; }
        boolean belong = false;
        // The lower-open check comes first: with upper 10, a value of -50 belongs. Otherwise both
        // ends are inclusive, so with bounds 2 and 5, the value 5 belongs.
        if(lowerBoundBool){ if(value <= upperBound){ belong = true; } }
        else if(upperBoundBool){ if(value >= lowerBound){ belong = true; } }
        else { if(value >= lowerBound && value <= upperBound){ belong = true; } }
        return belong;
    }

    public boolean belong(String value)
    {
        if(boundType == BOUND_TYPE_INTERVAL){
            double nvalue = -1;
            // In interval mode, a non-numeric value is never a member.
            try{ nvalue = Double.parseDouble(value); }
            catch(NumberFormatException ex){ return false; }
            return belong(nvalue);
        }
        else if(boundType == BOUND_TYPE_CATEGORY){
            boolean retval = false;
            for(int i = 0; i < categories.length; i++){
                // Case is ignored, so "abc" matches "ABC". The loop runs to the end, and any
                // single match gives true.
                if(categories[i].compareToIgnoreCase(value) == 0){ retval = true; }
            }
            return retval;
        }
        // This is reached only when boundType is neither constant, which no setter here assigns.
        return true;
    }

    public String[] getCategories(){ return categories; }

    public int getBoundType(){ return boundType; }
}
