/*
 * AppUriHandler that takes the app id from the package query parameter and uses no class name. It
 * enables the market fallback with a null fallback package, because getFallbackPackage keeps its
 * default.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

final class PackageUriHandler extends AppUriHandler {
    protected PackageUriHandler(Context context) {
        super(context);
    }

    @Override
    protected final boolean usesFallback() {
        return true;
    }

    @Override
    protected final String getAppId(Uri uri) {
        return UrlUtils.getQueryParameter(uri, "package");
    }

    @Override
    protected final String getAppClassName(Uri uri) {
        return null;
    }
}
