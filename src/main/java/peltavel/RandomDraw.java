package peltavel;

import java.lang.reflect.Array;

class RandomDraw {
    
    
  // classic indexOfMax
  public static int indexOfMax(double [] p) {

    // Starting at 0.0 means all-nonpositive input returns 0; on ties the first index wins.
    double m = 0.0;
    int im = 0;

    for(int i=0; i<p.length; i++) {
      if (p[i] > m) {
        im = i; m = p[i];
      }
    }
    return im;      
  }
  /**
   * Method to choose an integer at random according to a distribution.
   * The given array is normalized in place.
   *
   * @param probabilities  array of doubles that represent the distribution of
   * probabilities according to which we choose the integer
   *
   * @return         The integer we chose (select a number from [0,probabilities.length),
   *      and the likelihood the ith element is chosen is probabilities[i])
   **/
  public static int draw (double[] probabilities) {

    double[] probs=probabilities;
    double sum=0;
    int length=Array.getLength(probs);
    for (int i=0;i<length;i++)
      sum+=probs[i];
    // Example: {1,3} becomes {0.25,0.75}, cumulative {0.25,1.0}; rand 0.4 draws 1.
    for (int i=0;i<length;i++)
      probs[i]/=sum;
    int draw=-1;
    double rand = Math.random();
    double[] probsum = new double[length];
    double tmpsum = 0.0;
    for (int i=0;i<length;i++){
      tmpsum+=probs[i];
      probsum[i]=tmpsum;
    }

    // Stays -1 when the sum is zero (NaN cumulative values) or rounding leaves the last cumulative
    // value below rand.
    for (int i=0;i<length;i++) {
      if (probsum[i] >= rand) {
        draw=i;
        break;
      }
    }

    return draw;
  }
}
