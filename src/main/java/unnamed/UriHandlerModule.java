/*
 * Supplies the UrlPolicy as a new SchemeUriHandler built from the context and preferences.
 */
package unnamed;

import android.content.Context;

public final class UriHandlerModule {
    public static UrlPolicy provideUriHandler(Context context, AppPreferences settings) {
        return new SchemeUriHandler(context, settings);
    }
}
