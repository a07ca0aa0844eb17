/*
 * Wraps a RequestPayload as an OkHttp request body with its media type fixed at construction.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import okio.BufferedSink;

/**
 * Adapts a RequestPayload payload to the HTTP client's request body type.
 */
final class PayloadRequestBody extends RequestBody {

    final MediaType mediaType;

    final RequestPayload payload;

    PayloadRequestBody(RequestPayload payload) {
        String ct = payload.contentType();
        // A null or empty content type falls back to a generic binary type, so the body always has
        // a media type.
        this.mediaType = MediaType.parse(TextUtils.isEmpty(ct) ? "application/octet-stream" : ct);
        this.payload = payload;
    }

    @Override
    public final MediaType contentType() {
        return mediaType;
    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        // The payload writes straight into the sink's stream; this body adds no length or
        // buffering of its own.
        payload.writeTo(sink.outputStream());
    }
}
