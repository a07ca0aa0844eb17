/*
 * Reports whether its owner is currently resumed.
 */
package unnamed;

public interface StateProvider {
    boolean isResumed();
}
