/*
 * Holds a parameter map together with a header context and the moment it was built. It answers
 * lookups by key and reports whether the snapshot is still younger than a fixed lifetime.
 */
package unnamed;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class ExpiringParams implements Params {

    /**
     * Lifetime of a snapshot: eight hours, in milliseconds.
     */
    private static final long CACHE_TTL_MILLIS = TimeUnit.HOURS.toMillis(8);

    /**
     * elapsedRealtime counts from boot, sleep included, so changes to the wall clock do not affect
     * the age check.
     */
    private final long createdAtMillis = SystemClock.elapsedRealtime();
    @Nullable
    private final Map<String, Object> params;

    @Nullable
    public HeaderMap context;

    ExpiringParams(@Nullable final Map params, @Nullable final HeaderMap context, final byte unused) {
        this(params, context);
    }

    private ExpiringParams(@Nullable final Map<String, Object> params, @Nullable final HeaderMap context) {
        this.params = params;
        this.context = context;
    }

    public boolean isFresh() {
        // A null map is never fresh. Otherwise a snapshot built at 1,000 ms stays fresh until
        // elapsedRealtime reaches 1,000 + 28,800,000 ms.
        return (params != null) && (SystemClock.elapsedRealtime() - createdAtMillis < CACHE_TTL_MILLIS);
    }

    @Nullable
    public String getParam(@NonNull final String key, @Nullable final String defValue) {
        // A missing key or a null map returns defValue. A key that is present but maps to null
        // returns null, not the default.
        return params != null && params.containsKey(key) ? (String) params.get(key) : defValue;
    }
}
