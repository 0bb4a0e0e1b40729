package peltavel;

/**
 * Hands one value per bin to JAS unchanged; the x range runs from 0 to the number of values.
 */
class ArrayDataSource extends EstimatesDataSource {

    ArrayDataSource(double[] data) {
        super(new double[][] {data}, "Array Data Source");
    }
}
