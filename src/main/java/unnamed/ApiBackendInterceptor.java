/*
 * Serves the script text of a loaded page in place of two known script paths, which are matched by
 * path suffix.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/* package */ final class ApiBackendInterceptor implements PageInterceptor {

    /* package */ ApiBackendInterceptor() {}

    @Override
    public final WebResourceResponse interceptPage(final @Nullable Object result) {
        // A missing result or missing text gives a response with no type, encoding or body instead
        // of null, so the request is still answered here rather than by the network.
        final String apiScript = result == null ? null : ((ScreenLoadResult) result).data.getText();
        if (apiScript == null) {
            return new WebResourceResponse(null, null, null);
        } else {
            // Encoded as UTF-8 and labelled with that same charset name, so the bytes and the
            // header agree.
            final InputStream apiStream = new ByteArrayInputStream(apiScript.getBytes(AjaxSerpWebView.UTF8));
            return new WebResourceResponse("application/x-javascript", AjaxSerpWebView.UTF8.name(), apiStream);
        }
    }

    @Override
    public final boolean shouldIntercept(@NonNull final Uri uri) {
        // The caller has already checked that the path is non-null; a match on either suffix is
        // enough.
        return uri.getPath().endsWith("/contribs/yandex-apps-api/blocks-common/yandex-apps-api/__backend/yandex-apps-api__backend.js")
                || uri.getPath().endsWith("/yandex-apps-api/__webview-intercepted/_api.js");
    }
}
