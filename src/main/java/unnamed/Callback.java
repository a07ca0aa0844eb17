/*
 * Single-method callback that receives an AnimationHandle to act on.
 */
package unnamed;

/** Delegate. */
public interface Callback {
    void accept(AnimationHandle handle);
}
