/*
 * Describes a request as a URI, a key string and a header map.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

/**
 * A page request with its URI, key URL and headers.
 */
public interface PageRequest {
    Uri getUri();

    String getKey();

    Map<String, String> getHeaders();
}
