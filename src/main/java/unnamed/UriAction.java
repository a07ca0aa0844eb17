package unnamed;

import android.net.Uri;

/**
 * Handles a deep link of one scheme.
 */
interface UriAction {

    /**
     * @param click source of the click
     * @return one of the {@link ResultCode} values
     */
    int handle(Uri uri, int click);
}
