/*
 * Common base, with no members, for results of ScrollCallbacks.findFlingTarget.
 */
package unnamed;

public abstract class ScrollTarget {
}
