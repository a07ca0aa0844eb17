/*
 * Describes a URL request as a URI builder plus a parameter map and a header map.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public interface RequestSpec {
    Uri.Builder getUriBuilder();

    Map<String, ? extends String> getParams();

    Map<String, ? extends String> getHeaders();
}
