/*
 * Builds the upload request for image search: fixed query parameters, a JPEG multipart body, and a
 * parser bound to values read from PreferencesProvider. isAvailable must run before getParser,
 * because it stores the URL and the two extra strings the parser is built from; without it,
 * getParser returns null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.util.ArrayMap;

import java.util.Map;

import ru.yandex.common.location.LocationProvider;

/**
 * Multipart upload of a bitmap that yields a ImageSearchResult, or null when no account URI is
 * configured.
 */
final class ImageUploadRequest extends UrlRequest2<ImageSearchResult> {
    /**
     * Source of the account URI, the search text and the user agent.
     */
    private final PreferencesProvider params2;
    private final Bitmap bitmap;
    /**
     * Set by isAvailable from the account URI; while null, getParser returns null.
     */
    private String url;
    /**
     * Holds getSearchText's result and is passed as the parser's second argument; it becomes null
     * if that call is interrupted.
     */
    private String requestId;
    /**
     * Holds getUserAgent's result and is passed as the parser's third argument.
     */
    private String sessionId;

    private ImageUploadRequest(Bitmap bitmap, PreferencesProvider prefs, Map<String, String> params, ClientParams clientParams, LocationProvider locationProvider) {
        super(params, null, locationProvider, clientParams);
        this.bitmap = bitmap;
        params2 = prefs;
    }

    public static ImageUploadRequest create(Bitmap bitmap, PreferencesProvider prefs, LocationProvider locationProvider, ClientParams clientParams) {
        // The three fixed query parameters go to the base request alongside the location provider
        // and client params.
        Map<String, String> params = new ArrayMap<>(3);
        params.put("noredirect", "1");
        params.put("rpt", "imageview");
        params.put("format", "json");
        return new ImageUploadRequest(bitmap, prefs, params, clientParams, locationProvider);
    }

    @Override
    public final Uri.Builder newUriBuilder() {
        Uri uri = params2.getAccountUri();
        // The request starts from the account URI; returns null when none is configured.
        return uri != null ? uri.buildUpon() : null;
    }

    @Override
    public final boolean isAvailable(Context context) {
        // The account URI is read again here, so a change since newUriBuilder is picked up; when
        // it is null, no fields are set.
        Uri accountUri = params2.getAccountUri();
        if (accountUri != null) {
            url = accountUri.toString();
            try {
                requestId = params2.getSearchText();
            } catch (InterruptedException e) {
                requestId = null;
            }
            sessionId = params2.getUserAgent();
        }

        return super.isAvailable(context);
    }

    @Override
    public final RequestPayload getBody(Context context) {
        // The JPEG at quality 90 is written into the part's stream by the lambda rather than built
        // up front; the "request" part carries a fixed JSON block name.
        return (new MultipartFormBuilder()).addPart("upfile", "image/jpeg", stream -> bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)).addTextPart("request", "[{\"block\":\"cbir-uploader__get-cbir-id\"}]").buildMultipart();
    }

    @Override
    public final ResponseParser<ImageSearchResult> getParser() {
        return url != null ? new SearchResultParser(url, requestId, sessionId) : null;
    }

    @Override
    public final String getName() {
        return "image_search";
    }
}
