/*
 * Multi-valued header map that folds names to lower case, so lookups ignore case, and repeated
 * headers keep the order in which they were added.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class ResponseHeaders implements HeaderMap {
    private final Map<String, List<String>> headersByName;

    public ResponseHeaders() {
        this.headersByName = new HashMap<>();
    }

    public final void addHeader(String name, String value) {
        // Names are lowercased with the default locale both here and on lookup, so adding
        // "Content-Type" and asking for "content-type" finds the same list.
        String k = name.toLowerCase(Locale.getDefault());
        List<String> v = this.headersByName.get(k);
        if (v == null) {
            v = new ArrayList<>();
            this.headersByName.put(k, v);
        }
        v.add(value);
    }

    @Override
    public final String getHeader(String name) {
        List<String> v = this.headersByName.get(name.toLowerCase(Locale.getDefault()));
        // Returns the first value added under the name, or null when the name is absent.
        return v != null ? v.get(0) : null;
    }

    @Override
    public final List<String> getHeaderValues(String name) {
        List<String> v = this.headersByName.get(name.toLowerCase(Locale.getDefault()));
        // Read-only view that still reflects values added later under the same name.
        return v == null ? null : Collections.unmodifiableList(v);
    }

    @Override
    public final Set<String> getHeaderNames() {
        // Returns the live key set, so names come back lowercased rather than in their original
        // case.
        return this.headersByName.keySet();
    }
}
