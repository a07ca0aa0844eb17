/*
 * Receives navigation, log and pointer capture events from the page.
 */
package unnamed;

import android.net.Uri;

public interface NavigationHandler {
    void releasePointer();

    void log(String[] strArr);

    void navigate(Uri uri);

    void capturePointer();
}
