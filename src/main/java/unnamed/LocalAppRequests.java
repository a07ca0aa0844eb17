/*
 * Holds the base URI for local placeholder pages and the counter that the pending load states
 * append to it, so each placeholder URL is distinct. Also builds an empty text response.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;

final class LocalAppRequests {
    public static final byte[] EMPTY_BODY = new byte[0];
    static final Uri BASE_URI;

    static {
        BASE_URI = Uri.parse("http://gari.localapp/");
    }

    /**
     * Incremented after each use, so placeholder paths run 0, 1, 2 and so on.
     */
    int nextId;

    private LocalAppRequests() {
        this.nextId = 0;
    }

    LocalAppRequests(byte unused) {
        this();
    }

    static WebResourceResponse emptyResponse() {
        ByteArrayInputStream stream = new ByteArrayInputStream(EMPTY_BODY);
        return new WebResourceResponse("text/plain", "ASCII", stream);
    }
}
