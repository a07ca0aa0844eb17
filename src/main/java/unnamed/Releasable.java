/*
 * Implementations decide what letting go means; callers keep the handle only to call release().
 */
package unnamed;

/**
 * A handle on something held (the card listener kept by the listener registry); release() lets it
 * go.
 */
public interface Releasable {
    void release();
}
