package unnamed;

/**
 * Exposes a SuggestLoader for data of type D.
 */
public interface Loader<D> {
    SuggestLoader<D> getLoader();
}
