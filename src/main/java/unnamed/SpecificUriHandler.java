/*
 * Handler used by UriHandlerChain. canHandle is asked first, and handle is called only when it
 * returns true.
 */
package unnamed;

import android.net.Uri;

public interface SpecificUriHandler {
    int handle(Uri uri);

    boolean canHandle(Uri uri);
}
