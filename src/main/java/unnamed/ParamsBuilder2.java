/*
 * A mutable holder that collects request parameters into a hash map, along with an optional header
 * context that package code can set directly.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public final class ParamsBuilder2 {
    @NonNull
    /* package */ final Map<String, Object> params = new HashMap<>();

    @Nullable
    /* package */ HeaderMap context;

    @NonNull
    public ParamsBuilder2 withParam(@NonNull final String key, final Object value) {
        // Putting a key again replaces its earlier value. Returning the builder lets calls be
        // chained.
        params.put(key, value);
        return this;
    }
}
