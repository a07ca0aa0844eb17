/*
 * Wraps the stream of stored page content handed to the web view and reports how reading ends. A
 * failed read or a close without a failure records the outcome in state and posts this object to
 * the view. run then tells the client to show an error or that the URL has loaded. The client and
 * view are held weakly, so once either is collected its part is skipped.
 */
package unnamed;

import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.UUID;

public final class TrackingInputStream extends InputStream implements Runnable {
    /**
     * If the client is collected before run executes, no callback is made.
     */
    private final WeakReference<SearchWebViewClient> listenerRef;
    private final WeakReference<View> viewRef;
    private final UUID requestId;
    private final String url;
    private final SearchEventListener tracker;
    private final InputStream source;
    /**
     * URL passed to onUrlLoaded, separate from url, which goes into the page event.
     */
    private final String location;

    // 0: open, 1: read completely, 2: failed
    private int state;

    TrackingInputStream(View view, InputStream source, SearchWebViewClient listener, UUID requestId, String url,
                        SearchEventListener tracker, String location, byte unused) {
        this(view, source, listener, requestId, url, tracker, location);
    }

    private TrackingInputStream(View view, InputStream source,
                                SearchWebViewClient listener, UUID requestId, String url, SearchEventListener tracker,
                                String location) {
        this.state = 0;
        this.listenerRef = new WeakReference<SearchWebViewClient>(listener);
        this.viewRef = new WeakReference<View>(view);
        this.requestId = requestId;
        this.url = url;
        this.tracker = tracker;
        this.source = source;
        this.location = location;
    }

    @Override
    public final int read() throws IOException {
        // Single-byte reads pass IOException straight through and never change state.
        return this.source.read();
    }

    @Override
    public final int read(final byte[] buffer, final int offset, final int length) {
        try {
            return this.source.read(buffer, offset, length);
        } catch (IOException e) {
            // A failure is returned as end of stream (-1), so the web view stops reading instead
            // of getting an exception.
            this.state = 2;
            View view = this.viewRef.get();
            if (view != null) {
                view.post(this);
                // The ERROR event is sent only when the view still exists and a request id is set.
                if (this.requestId != null) {
                    this.tracker.onRequestEvent(this.requestId, SearchRequestEvent.ERROR);
                }
            }
            return -1;
        }
    }

    @Override
    public final void close() throws IOException {
        this.source.close();
        // Only a stream still open counts as fully read, so close after a failure, or a second
        // close, reports nothing.
        if (this.state == 0) {
            this.state = 1;
            if (this.requestId != null) {
                this.tracker.onPageEvent(this.requestId, this.url, PageEvent.PAGE_WAS_READ);
            }
            View view = this.viewRef.get();
            if (view != null) {
                view.post(this);
            }
        }
    }

    @Override
    public final void run() {
        SearchWebViewClient client = this.listenerRef.get();
        if (client != null) {
            // Runs on the view's thread after being posted; state 0 does nothing.
            switch (this.state) {
                case 1:
                    client.onUrlLoaded(this.location);
                    break;
                case 2:
                    client.showError();
                    break;
                default:
                    break;
            }
        }
    }
}
