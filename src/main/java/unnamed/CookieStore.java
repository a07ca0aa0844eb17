/*
 * Stores cookies per URI and returns the value the executor sends as a Cookie header.
 */
package unnamed;

import android.net.Uri;

import java.util.List;

public interface CookieStore {
    void setCookies(List<String> cookies, String name, Uri uri);

    String getCookie2(Uri uri);
}
