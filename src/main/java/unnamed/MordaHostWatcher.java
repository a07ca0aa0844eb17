/*
 * Watcher for the "mordaHost" key. It adds no intent action and no request parameter, and its
 * readValue always returns null. Its default is the string form of the hub's location URI, or
 * null.
 */
package unnamed;

import android.content.IntentFilter;
import android.net.Uri;

final class MordaHostWatcher extends PrefWatcher {
    final PreferenceWatchHub owner;

    private MordaHostWatcher(PreferenceWatchHub watchHub) {
        super((byte) 0);
        this.owner = watchHub;
    }

    MordaHostWatcher(PreferenceWatchHub watchHub, byte b) {
        this(watchHub);
    }

    @Override
    final void addFilter(IntentFilter intentFilter) {
    }

    @Override
    final void addParam(MordaViewRequestBuilder mordaViewRequestBuilder) {
    }

    @Override
    final String getDefault() {
        // Stays null when getLocationUri returns null or the catch block runs, so callers must
        // accept a null default.
        String str = null;
        Uri locationUri;
        try {
            if (false) {
                throw (InterruptedException) null;
            }
            locationUri = this.owner.mordaUrls.getLocationUri();
            if (locationUri != null) {
                str = locationUri.toString();
            }
        } catch (InterruptedException e) {

        }
        return str;
    }

    @Override
    final String getKey() {
        return "mordaHost";
    }

    @Override
    final Object readValue() {
        // A constant null means checkChanged sees this watcher's stored value stay at null after
        // each read.
        return null;
    }
}
