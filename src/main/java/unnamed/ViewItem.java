/*
 * A suggest item exposes only an int view type, and that type selects how the item is shown.
 */
package unnamed;

/**
 * An item of the suggest list (suggest reply, matching apps) that {@link ViewFactoryRegistry} turns
 * into an adapter.
 */
public interface ViewItem {
    int getViewType();
}
