/*
 * Builds a browsable VIEW intent for the link, asks BrowserIntents which package should handle it,
 * and starts the intent pinned to that package.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** Links that an installed app (not a browser) declares it opens go to that app. */
final class ExternalLinks {
    private ExternalLinks() {
    }

    /** @return true if an app took the link */
    static boolean tryOpenInApp(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        String packageName = BrowserIntents.resolveBrowserPackage(context, intent);
        // A null or empty package means there is no app to pin to, so the method returns false
        // without starting anything.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        intent.setPackage(packageName);
        // The result is whatever startIfResolvable reports, so a resolved package that then fails
        // to start still gives false.
        return BrowserIntents.startIfResolvable(context, intent);
    }
}
