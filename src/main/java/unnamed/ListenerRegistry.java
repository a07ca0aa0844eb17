/*
 * Lets CardAdapter listeners be added and removed, and hands out the current listeners as a
 * Releasable.
 */
package unnamed;

public interface ListenerRegistry {
    Releasable getListeners();

    void addListener(CardAdapter adapter);

    void removeListener(CardAdapter adapter);
}
