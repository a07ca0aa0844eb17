/*
 * Main-thread callback that forwards an error flag to the manager's listener.
 */
package unnamed;

final class ErrorNotifier implements Runnable {
    private final ImageSearchManager manager;
    /**
     * True when searchBitmap fails at transform or upload; false when decoding fails or the
     * callable throws.
     */
    private final boolean error;

    private ErrorNotifier(ImageSearchManager manager, boolean error) {
        this.manager = manager;
        this.error = error;
    }

    public static Runnable create(ImageSearchManager manager, boolean error) {
        return new ErrorNotifier(manager, error);
    }

    @Override
    public final void run() {
        if (manager.listener != null) {
            manager.listener.onError(error);
        }
    }
}
