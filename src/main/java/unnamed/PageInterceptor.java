/*
 * Decides which URIs to intercept and builds a WebResourceResponse for a page of type PAGE.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebResourceResponse;

public interface PageInterceptor<PAGE> {
    WebResourceResponse interceptPage(PAGE page);

    boolean shouldIntercept(Uri uri);
}
