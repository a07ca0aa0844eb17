/*
 * Callback that receives an Identifiers result, whether it is a success or an error.
 */
package unnamed;

public interface IdentifiersListener {
    void onResult(Identifiers identifiers);
}
