/*
 * Int codes 0 to 2 for an image's source: memory, disk or network.
 */
package unnamed;

/**
 * Where a loaded image came from, as handed to image actions and the fade drawable.
 */
public final class LoadedFrom {
    public static final int MEMORY = 0;
    public static final int DISK = 1;
    public static final int NETWORK = 2;

    private LoadedFrom() {
    }
}
