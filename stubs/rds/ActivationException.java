package rds;

/**
 * Stand-in for java.rmi.activation.ActivationException, which left the JDK in Java 17 and no
 * registry serves: RdsError.confidenceInterval throws it when no bootstrap replicate is left.
 */
public class ActivationException extends Exception {
    /**
     * This stub takes only a message, unlike the JDK class, which can also carry a cause.
     */
    public ActivationException(String message) {
        super(message);
    }
}
