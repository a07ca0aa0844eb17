/*
 * Turns stream callbacks into a single READ_FINISHED event for one request id.
 */
package unnamed;

import java.util.UUID;

final class ReadStateListener implements StreamListener {
    private final StartupEventListener listener;
    private final UUID requestId;
    private boolean finished = false;

    public ReadStateListener(StartupEventListener listener, UUID requestId) {
        this.listener = listener;
        this.requestId = requestId;
    }

    /**
     * The finished flag makes repeated end-of-stream calls report only once.
     */
    @Override
    public final void onEndOfStream() {
        if (!this.finished) {
            this.finished = true;
            this.listener.onStateChanged(this.requestId, StartupEvent.READ_FINISHED);
        }
    }

    /**
     * A close after end of stream reports nothing more; a close before it reports READ_FINISHED
     * without setting the flag.
     */
    @Override
    public final void onClose() {
        if (!this.finished) {
            this.listener.onStateChanged(this.requestId, StartupEvent.READ_FINISHED);
        }
    }
}
