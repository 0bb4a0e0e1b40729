package rds;

/**
 * Least-squares solver for the constraint systems of RdsPartitionAnalysis.
 */
public class Regression {

    /**
     * Solves X·a = y in the least-squares sense, X being the m-by-n matrix flattened row by row
     * into x. a[0..n-1] receives the solution and a[n..m-1] is left at 0; corr[i] receives the
     * residual y[i] - (X·a)[i] of row i. The normal equations X'X·a = X'y are solved by Gaussian
     * elimination with partial pivoting, so a singular system gives NaN or infinite entries.
     */
    public static void linearRegression(int m, int n, double[] x, double[] y, double[] a,
            double[] corr) {
        // Augmented matrix: X'X in columns 0..n-1 and X'y in column n.
        double[][] ata = new double[n][n + 1];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                for (int k = 0; k < m; k++) {
                    // x[k * n + i] is X[k][i].
                    ata[i][j] += x[k * n + i] * x[k * n + j];
                }
            }
            for (int k = 0; k < m; k++) {
                ata[i][n] += x[k * n + i] * y[k];
            }
        }
        for (int col = 0; col < n; col++) {
            // The row with the largest absolute entry in this column becomes the pivot. A zero
            // pivot divides to NaN or infinity rather than throwing.
            int pivot = col;
            for (int row = col + 1; row < n; row++) {
                if (Math.abs(ata[row][col]) > Math.abs(ata[pivot][col])) {
                    pivot = row;
                }
            }
            double[] tmp = ata[col];
            ata[col] = ata[pivot];
            ata[pivot] = tmp;
            for (int row = col + 1; row < n; row++) {
                double factor = ata[row][col] / ata[col][col];
                for (int j = col; j <= n; j++) {
                    ata[row][j] -= factor * ata[col][j];
                }
            }
        }
        // Back substitution from the last row, since a[j] for j > i must already be set.
        for (int i = n - 1; i >= 0; i--) {
            double sum = ata[i][n];
            for (int j = i + 1; j < n; j++) {
                sum -= ata[i][j] * a[j];
            }
            a[i] = sum / ata[i][i];
        }
        // When m > n, a must hold at least m entries.
        for (int i = n; i < m; i++) {
            a[i] = 0;
        }
        // X = [1; 1] and y = [1, 3] give a = 2 and residuals -1 and 1.
        for (int k = 0; k < m; k++) {
            double fitted = 0;
            for (int j = 0; j < n; j++) {
                fitted += x[k * n + j] * a[j];
            }
            corr[k] = y[k] - fitted;
        }
    }
}
