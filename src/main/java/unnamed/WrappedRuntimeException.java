/*
 * Unchecked exception that carries a message and the Exception that caused it.
 */
package unnamed;

public final class WrappedRuntimeException extends RuntimeException {
    public WrappedRuntimeException(String message, Exception cause) {
        super(message, cause);
    }
}
