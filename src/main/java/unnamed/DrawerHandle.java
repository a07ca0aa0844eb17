/*
 * Abstraction with two operations: queue a pending action and unlock.
 */
package unnamed;

public interface DrawerHandle {
    void setPendingAction(Runnable action);
    void unlock();
}
