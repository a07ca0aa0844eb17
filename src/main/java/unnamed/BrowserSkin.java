/*
 * Chooses the presenter for a browser screen: each constant builds its own BrowserPresenter for an
 * activity and a listener, and reports a priority.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;

public enum BrowserSkin {
    BROWSER {
        @NonNull
        @Override
        public BrowserPresenter createWebClient(@NonNull final Activity activity, @NonNull final BrowserListener listener) {
            return new BrowserWebClient(activity, listener);
        }

        @Override
        public int getPriority() {
            // BROWSER and YELLOW share priority 5; only IMAGE_SEARCH has 6.
            return 5;
        }
    },
    YELLOW {
        @NonNull
        @Override
        public BrowserPresenter createWebClient(@NonNull final Activity activity, @NonNull final BrowserListener listener) {
            return new YellowSkinWebClient(activity, listener);
        }

        @Override
        public int getPriority() {
            return 5;
        }
    },
    IMAGE_SEARCH {
        @NonNull
        @Override
        public BrowserPresenter createWebClient(@NonNull final Activity activity, @NonNull final BrowserListener listener) {
            return new ImageSearchClient(activity, listener);
        }

        @Override
        public int getPriority() {
            return 6;
        }
    };

    /**
     * Each call builds a new presenter, and nothing is cached on the constant.
     */
    @NonNull
    public abstract BrowserPresenter createWebClient(@NonNull Activity activity, @NonNull BrowserListener listener);

    public abstract int getPriority();
}
