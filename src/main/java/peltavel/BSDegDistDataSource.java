package peltavel;

/**
 * The degree-distribution bins, spread over the degrees from min to max.
 */
class BSDegDistDataSource extends BSDataSource {

    BSDegDistDataSource(double[] bins, String title, double min, double max) {
        super(bins, title, min, max);
    }
}
