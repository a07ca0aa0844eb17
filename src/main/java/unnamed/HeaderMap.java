/*
 * Read-only header lookup by name, where one name may carry several values.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public interface HeaderMap {
    String getHeader(String name);

    Set<String> getHeaderNames();

    List<String> getHeaderValues(String name);
}
