/*
 * Handles intent-style URIs by parsing them into an Intent with Intent.parseUri. It then tries, in
 * order: opening the named package's app, starting the parsed intent, following its
 * browser_fallback_url through the UrlPolicy, and finally opening the package's app or its market
 * page. Every path, including a parse failure, returns MODE_ON.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.net.URISyntaxException;

final class IntentUriHandler implements UriAction {
    private final Context context;
    private final UrlPolicy fallbackHandler;

    IntentUriHandler(Context context, UrlPolicy fallbackHandler) {
        this.context = context;
        this.fallbackHandler = fallbackHandler;
    }

    @Override
    public final int handle(Uri uri, int source) {
        Intent intent;
        try {
            intent = Intent.parseUri(uri.toString(), 0);
        } catch (URISyntaxException e) {
            new StringBuilder("Can't parse intent uri: ").append(uri);
            return ResultCode.MODE_ON;
        }
        // The intent is forced into the BROWSABLE category and loses its explicit component and
        // selector. Only activities that accept browsable implicit intents can then match.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        String packageName = intent.getPackage();
        TextUtils.isEmpty(packageName);
        // The direct app open is tried only when the URI has no authority and the intent names a
        // package. If it succeeds, nothing else runs.
        if (!TextUtils.isEmpty(uri.getAuthority()) || TextUtils.isEmpty(packageName) || !BrowserIntents.openAppOrFallback(this.context, packageName, false, null, null)) {
            if (!BrowserIntents.startIfResolvable(this.context, intent)) {
                // Uri.decode returns null when the extra is absent, and the check below handles
                // that case.
                String fallbackUrl = Uri.decode(intent.getStringExtra("browser_fallback_url"));
                // When the policy accepts the fallback URL, the final app-or-market step is
                // skipped.
                if (fallbackUrl == null || !this.fallbackHandler.shouldHandle(Uri.parse(fallbackUrl), source)) {
                    // This last resort runs only when there is a package name to open.
                    if (!TextUtils.isEmpty(packageName)) {
                        BrowserIntents.openAppOrMarket(this.context, packageName, null, null);
                    }
                    return ResultCode.MODE_ON;
                }
                return ResultCode.MODE_ON;
            }
        }
        return ResultCode.MODE_ON;
    }
}
