/*
 * One payload, two encodings: writeTo streams it as a body typed by contentType, and
 * addQueryParameters puts it into a URL instead.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A request body that can also add itself to a URL as query parameters.
 */
public interface RequestPayload {
    String contentType();

    void writeTo(OutputStream stream) throws IOException;

    void addQueryParameters(Uri.Builder builder, StringBuilder sb);
}
