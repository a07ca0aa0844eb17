package unnamed;

/**
 * Exposes a DataLoader for data of type D.
 */
public interface Loader<D> {
    DataLoader<D> getLoader();
}
