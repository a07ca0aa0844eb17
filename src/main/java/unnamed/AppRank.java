/*
 * Pairs an app's component key with an integer rank, both fixed at construction.
 */
package unnamed;

public final class AppRank {
    public final ComponentKey key;
    public final int rank;

    public AppRank(int i, ComponentKey componentKey) {
        this.rank = i;
        this.key = componentKey;
    }
}
