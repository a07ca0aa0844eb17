/*
 * Has no state or behavior; the byte argument is ignored.
 */
package unnamed;

final class Helpers {
    private Helpers() {
    }

    Helpers(byte b) {
        this();
    }
}
