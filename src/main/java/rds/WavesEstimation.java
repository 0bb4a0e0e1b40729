package rds;

import java.lang.reflect.Array;

//********************************************************************
//
//	Waves Estimation - implemented for use in computing rho,
//	inverse of the linear convergence rate.
//
//	This object finds the waves of recruitment
//	for each sample taken under RDS sampling.
//	Used primarily to find the linear convergence
//	rate.
//
//	WE rest the transition probability matrix on 
//	an equilibrium vector.
//	Make sure all vecors conform, (i.e., the
//	transition matrix must contain a number of
//	columns and rows equal to the number of elements
//	in the equilibrium vecotr.
//
//*********************************************************************


public class WavesEstimation {

	/**
	 * One row per wave: row 0 is the start state, and each later row is the state after one more
	 * transition.
	 */
	public double[][] sampleStateHistory; 
	/**
	 * Stays -1 when the iteration limit is reached without convergence.
	 */
	public int numberOfWaves = -1;
	/**
	 * Number of transition steps taken; at most 2000.
	 */
	public int limit;
	
	

	/**
	 * this constructor intializes all the needed data and does the necessary computations.
	 * the results are available through the public fields.
	 */
	public WavesEstimation(double transProb[][], int startGroup, double equilibrium[], double convergenceBound) {

		int ng, startg;
		double samplestate[], ttp[][], tempvec[], tmphist[][];
		int ind;
		boolean converged;

		// The number of groups comes from equilibrium; transProb must be at least ng by ng.
		ng = Array.getLength(equilibrium);

		//check to make sure the data conforms
		if (startGroup > ng) {
			// startGroup is 1-based, and values above ng fall back to group 1.
			startg = 1;
		} else {
			startg = startGroup;
		}

		samplestate = new double[ng];
		for (ind = 0; ind < ng; ind++) {
			samplestate[ind] = 0.0;
		}
		// The walk starts with all probability in the start group.
		samplestate[startg - 1] = 1.0;

		ttp = new double[ng][ng];

		//set up the transition matrix
		for (ind = 0; ind < ng; ind++)  {
			for (int j = 0; j < ng; j++) {
				// Transposed so that tempvec[i] = sum over j of state[j] * transProb[j][i], which
				// is the row vector times transProb. For example, state {1,0} with transProb
				// {{0.7,0.3},{0.4,0.6}} gives {0.7,0.3}.
				ttp[ind][j] = transProb[j][ind];
			}
		}

		converged = false;
		limit = 0;
		tempvec = new double[ng];
		for (ind = 0; ind < ng; ind++) {
			tempvec[ind] = 0.0;
		}		

		while ( ( !converged ) && ( limit < 2000 ) ) {

			//create a temporary matrix.
			if (limit != 0) {
				tmphist = new double[limit][];
			} else {
				tmphist = null;
			}

			//allocate space for the temp matrix
			for (ind = 0; ind < limit; ind++) {
				tmphist[ind] = new double[ng];
			}

			//copy data from first to second
			for (ind = 0; ind < limit; ind++) {
				for (int j = 0; j < ng; j++) {
					tmphist[ind][j] = sampleStateHistory[ind][j];
				}
			}

			//set up the history matrix
			sampleStateHistory = new double[limit+1][];
			// The history is regrown by one row each step by copying the old rows. The state
			// pushed is the one before this step's transition, so the converged vector itself is
			// never stored.
			sampleStateHistory[limit] = new double[ng];
			for (ind = 0; ind < limit; ind++) {
				sampleStateHistory[ind] = new double[ng];
			}
			for (ind = 0; ind < limit; ind++) {
				for (int j = 0; j < ng; j++) {
					sampleStateHistory[ind][j] = tmphist[ind][j];
				}
			}

			if (samplestate != null) {
				for (ind = 0; ind < ng; ind++) {
					sampleStateHistory[limit][ind] = samplestate[ind];
				}
			}

			//compute the value of tempvector
			for (ind = 0; ind < ng; ind++) {
				for (int j = 0; j < ng; j++) {
					// tempvec accumulates, so it must be all zeros at the start of each step.
					tempvec[ind] = tempvec[ind] + samplestate[j] * ttp[ind][j];
				}
			}
			
			// On convergence the history holds limit+1 rows, which is the wave count.
			if (test(tempvec, equilibrium, convergenceBound)) {

				numberOfWaves = limit + 1; //there always will be at least one sample
				converged = true;
				
			} else {
				for (ind = 0; ind < ng; ind++) {
					samplestate[ind] = tempvec[ind];
				}
				
				tempvec = new double[ng];
				for (ind = 0; ind < ng; ind++) {
					tempvec[ind] = 0.0;
				}
				limit++;
			}
		}
	}

	/**
	 * this method tests to see if conversion is reached
	 * it takes as parameters a vector of current sample
	 * states a eqivalent vector or vectors of equilibrium
	 * settings, and an error factor or bound of error as
	 * a decimal value.
	 */
	private boolean test(double[] samplestate, double[] equilibrium, double convergenceBound) {

		boolean conv;
		int ng;
		double bounds[][];
		
		ng = equilibrium.length;
		bounds = new double[2][ng];

		for (int ind = 0; ind < ng; ind++) {
			// A relative band: equilibrium 0.4 with bound 0.05 gives [0.38, 0.42]. A zero
			// equilibrium entry requires exactly 0.
			bounds[0][ind] = equilibrium[ind] - convergenceBound * equilibrium[ind];
			bounds[1][ind] = equilibrium[ind] + convergenceBound * equilibrium[ind];
		}

		conv = true;

		for (int ind = 0; ind < ng; ind++) {
			// Every group must lie inside its band, with both ends inclusive, to count as
			// converged.
			if ((samplestate[ind] < bounds[0][ind])
			 || (samplestate[ind] > bounds[1][ind])) {
				conv = false;
			}
		}

		return conv;
	}

}
