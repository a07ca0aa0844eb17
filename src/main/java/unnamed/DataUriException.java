/*
 * Checked exception that DataUri throws for input it cannot parse. The byte argument is ignored.
 */
package unnamed;

final class DataUriException extends Exception {
    DataUriException(String str, byte b) {
        this(str);
    }

    private DataUriException(String message) {
        super(message);
    }
}
