/*
 * Per-URI policy: resolves an int type, or tests handling for one.
 */
package unnamed;

import android.net.Uri;

public interface UrlPolicy {
    int resolveType(final Uri uri, final int defaultResult);

    boolean shouldHandle(final Uri uri, final int type);
}
