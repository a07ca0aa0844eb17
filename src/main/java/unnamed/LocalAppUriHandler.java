package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

public final class LocalAppUriHandler extends AppUriHandler {
    private final AppPreferences settings;

    protected LocalAppUriHandler(Context context, AppPreferences preferences) {
        super(context);
        this.settings = preferences;
    }

    public static Uri buildUri(String appPackage, String className) {
        Uri.Builder builder = new Uri.Builder().scheme("localApp").authority(appPackage);
        if (!TextUtils.isEmpty(className)) {
            builder.appendQueryParameter("className", className);
        }
        return builder.build();
    }

    public static String getLocalAppPackage(Uri uri) {
        // Any other scheme gives null, and AppUriHandler.handle then returns MODE_OFF.
        return "localApp".equals(uri.getScheme()) ? uri.getAuthority() : null;
    }

    @Override
    protected final boolean usesFallback() {
        return true;
    }

    @Override
    protected final String getFallbackPackage(String packageName) {
        return this.settings.getString(packageName);
    }

    @Override
    protected final String getAppId(Uri uri) {
        return getLocalAppPackage(uri);
    }

    @Override
    protected final String getAppClassName(Uri uri) {
        // A missing className parameter gives null, so the launch intent is built from the package
        // alone.
        return "localApp".equals(uri.getScheme()) ? uri.getQueryParameter("className") : null;
    }
}
