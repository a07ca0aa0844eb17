/*
 * Single-method contract for objects on which reset can be called; what reset does is up to each
 * implementation.
 */
package unnamed;

public interface Resettable {
    void reset();
}
