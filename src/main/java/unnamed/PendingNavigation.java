/*
 * An immutable pair of a Uri and a source string, both set only in the constructor.
 */
package unnamed;

import android.net.Uri;

/** A navigation the AJAX page is yet to make: the address and the id of the session asking. */
public final class PendingNavigation {
    public final Uri uri;
    public final String source;

    public PendingNavigation(Uri uri, String source) {
        this.uri = uri;
        this.source = source;
    }
}
