package unnamed;

/**
 * Callbacks from CountingInputStream.
 */
public interface StreamListener {
    void onEndOfStream();

    void onClose();
}
