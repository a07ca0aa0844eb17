/*
 * Delegates web chrome events to the screen's CustomViewController. The controller is looked up
 * through getController on every call, so a screen that is gone is handled as null. The shared
 * owner supplies the context for permission checks, the placeholder view for video loading and the
 * settings user agent.
 */
package unnamed;

import android.view.View;
import android.webkit.GeolocationPermissions;

/**
 * The chrome client of a results page: shows the page's full-screen content (video) in the
 * screen's custom view container and leaves it on hide; asks the screen for the location
 * permission when a page wants the position, answering at once when it is granted; gives the app's
 * user agent.
 */
abstract class BaseSearchChromeClient extends SearchChromeClient {
    final WebChromeClientFactory owner;

    BaseSearchChromeClient(WebChromeClientFactory owner) {
        this.owner = owner;
    }

    /** The screen's custom view controller, or null once the screen is gone. */
    protected abstract CustomViewController getController();

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        final CustomViewController controller = getController();
        // With no screen, the page is told at once that its custom view was hidden, so it does not
        // wait for a fullscreen that will not come.
        if (controller == null) {
            callback.onCustomViewHidden();
            return;
        }
        // Any earlier custom view is hidden first, so a second show replaces the first rather than
        // stacking in the container.
        controller.hideCustomView();
        controller.container.addView(view);
        controller.container.setVisibility(View.VISIBLE);
        controller.customView = new CustomViewHolder(view, callback);
        if (controller.listener != null) {
            controller.listener.onEnterFullscreen();
        }
    }

    @Override
    public void onHideCustomView() {
        final CustomViewController controller = getController();
        if (controller != null) {
            controller.hideCustomView();
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        final CustomViewController controller = getController();
        if (LocationPermissions.hasLocationPermissions(owner.context)) {
            callback.invoke(origin, true, false);
        } else if (controller != null) {
            // The callback is kept with its origin in the controller's pending list while the
            // missing location permissions are requested from the activity.
            controller.pendingCallbacks.add(new GeoPermissionRequest(callback, origin));
            PermissionChecker.requestMissingPermissions(controller.activity, 61, LocationPermissions.LOCATION_PERMISSIONS);
        } else {
            // With no screen to ask from, the origin is denied, and the third argument false keeps
            // the answer from being retained.
            callback.invoke(origin, false, false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        return owner.placeholderView;
    }

    @Override
    public void clearState() {
        // Clearing state also closes any fullscreen view.
        onHideCustomView();
    }

    @Override
    public String getUserAgent() {
        return owner.settings.getUserAgent();
    }
}
