/*
 * Gives a yes or no answer for a url string.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface UrlHandler {
    boolean shouldOverrideUrl(@NonNull String url);
}
