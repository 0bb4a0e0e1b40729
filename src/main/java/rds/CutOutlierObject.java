package rds;

/**
 * An object to hold upper and lower bounds for reporting bias cutoffs.
 * @see RdsOptions
 */
public class CutOutlierObject
{
    /** The estimate of the smallest size found in the sample */
    public double minSize;
    /** The estimate of the largest size found in the sample */
    public double maxSize;
}
