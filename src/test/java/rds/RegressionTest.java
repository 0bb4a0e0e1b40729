/*
 * Checks Regression.linearRegression on an overdetermined three-equation system and on a square
 * system whose first diagonal entry is zero.
 */
package rds;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

class RegressionTest {
    @Test
    void solvesAnOverdeterminedSystemInTheLeastSquaresSense() {
        // a0 = 1, a1 = 2, a0 + a1 = 4 has the least-squares solution (4/3, 7/3).
        double[] x = {1, 0, 0, 1, 1, 1};
        double[] a = {9, 9, 9};
        double[] corr = new double[3];
        Regression.linearRegression(3, 2, x, new double[] {1, 2, 4}, a, corr);
        assertArrayEquals(new double[] {4.0 / 3, 7.0 / 3, 0}, a, 1e-12);
        assertArrayEquals(new double[] {-1.0 / 3, -1.0 / 3, 1.0 / 3}, corr, 1e-12);
    }

    @Test
    void pivotsPastAZeroDiagonal() {
        double[] a = new double[2];
        // The matrix [[0,1],[1,0]] needs a row swap. Its rows read a1 = 3 and a0 = 5.
        Regression.linearRegression(2, 2, new double[] {0, 1, 1, 0}, new double[] {3, 5}, a,
            new double[2]);
        assertArrayEquals(new double[] {5, 3}, a, 1e-12);
    }
}
