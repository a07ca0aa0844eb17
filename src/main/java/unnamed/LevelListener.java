/*
 * Receives an integer level whenever it changes.
 */
package unnamed;

public interface LevelListener {
    void onLevelChanged(int i);
}
