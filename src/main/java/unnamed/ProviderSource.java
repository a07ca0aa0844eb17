/*
 * A single-method source, so an anonymous class or lambda can supply the map.
 */
package unnamed;

import java.util.Map;

/**
 * The request id parameters added to every search request.
 */
public interface ProviderSource {
    Map<String, String> get();
}
