/*
 * Two int constants starting at one; for example TYPE_APP_SEARCH, 2, minus one gives the
 * zero-based index 1.
 */
package unnamed;

/**
 * One-based view type constants; callers subtract one.
 */
public final class SuggestViewType {
    public static final int TYPE_SUGGEST = 1;
    public static final int TYPE_APP_SEARCH = 2;
    private static final int[] VALUES = new int[]{TYPE_SUGGEST, TYPE_APP_SEARCH};

    protected SuggestViewType() {
    }
}
