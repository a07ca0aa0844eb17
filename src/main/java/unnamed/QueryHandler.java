/*
 * Receives query changes and links that carry display text.
 */
package unnamed;

import android.net.Uri;

public interface QueryHandler {
    void onQueryChanged(String str);

    void onLinkCallback(String title, Uri uri);
}
