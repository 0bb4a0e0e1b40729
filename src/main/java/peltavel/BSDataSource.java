package peltavel;

/**
 * Hands precomputed frequency bins to JAS unchanged, spread over the range from min to max.
 */
class BSDataSource extends EstimatesDataSource {
    private double min;
    private double max;

    BSDataSource(double[] bins, String title, double min, double max) {
        super(new double[][] {bins}, title);
        this.min = min;
        this.max = max;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }
}
