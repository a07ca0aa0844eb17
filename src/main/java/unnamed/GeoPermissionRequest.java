/*
 * A queued geolocation permission prompt: the web view callback and the origin that
 * CustomViewController.flushCallbacks later answers.
 */
package unnamed;

import android.webkit.GeolocationPermissions;

final class GeoPermissionRequest {
    final GeolocationPermissions.Callback callback;
    final String origin;

    GeoPermissionRequest(GeolocationPermissions.Callback callback, String origin) {
        this.callback = callback;
        this.origin = origin;
    }
}
