/*
 * Immutable holder of one page load: Uri, headers, request UUID and origin, all fixed in the
 * constructor; the headers map is returned as passed, with no copy.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;
import java.util.UUID;

/**
 * A load of the AJAX results page: its address and headers, the search request it serves and the
 * origin its loads are reported under.
 */
public final class LoadRequest implements PageRequest {
    private final Uri uri;
    private final Map<String, String> headers;
    private final UUID requestId;
    private final LoadFailureReason origin;

    public LoadRequest(Uri uri, Map<String, String> headers, UUID requestId, LoadFailureReason origin) {
        this.uri = uri;
        this.headers = headers;
        this.requestId = requestId;
        this.origin = origin;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    /** Loads are told apart by their address. */
    @Override
    public String getKey() {
        // Two loads of the same Uri get equal keys whatever their headers or ids; a null Uri
        // throws NullPointerException here.
        return uri.toString();
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    public UUID getRequestId() {
        return requestId;
    }

    public LoadFailureReason getOrigin() {
        return origin;
    }
}
