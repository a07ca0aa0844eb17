/*
 * Reads the image search upload response and builds an ImageSearchResult from the base URL, the
 * cbir_id taken from the response's "url" value, and two extra strings. The stream is parsed
 * incrementally with Jackson, and the scan stops once a "url" value is found.
 */
package unnamed;

import android.net.Uri;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.io.InputStream;

/**
 * Parses the upload response into a ImageSearchResult.
 */
final class SearchResultParser implements ResponseParser {
    private final String baseUrl;
    private final String lang;
    private final String locale;

    /**
     * ImageUploadRequest passes the account URL, the search text and the user agent, in that
     * order.
     */
    SearchResultParser(String baseUrl, String lang, String locale) {
        this.baseUrl = baseUrl;
        this.lang = lang;
        this.locale = locale;
    }

    @Override
    public final Params parse(InputStream stream, int statusCode, HeaderMap headers) throws IOException {
        return parseResult(stream, statusCode);
    }

    private ImageSearchResult parseResult(InputStream stream, int statusCode) throws IOException {
        // Any status other than 200 returns null without reading the body.
        return statusCode != 200 ? null : parseResult(stream);
    }

    private ImageSearchResult parseResult(InputStream stream) throws IOException {
        String cbirId = getCbirIdFromJsonStream(stream);
        // No usable cbir_id means no result, even when the response parsed.
        return cbirId != null ? new ImageSearchResult(baseUrl, cbirId, lang, locale) : null;
    }

    // Only the first "url" string value in the response is considered
    private String getCbirIdFromJsonStream(InputStream stream) throws IOException {
        String cbirId = null;
        JsonParser parser = new JsonFactory().createParser(stream);
        String url = null;

        // getCurrentName gives the field name of a value token, so a "url" field matches at any
        // nesting depth.
        while(parser.nextToken() != null && url == null) {
            if (parser.getCurrentToken() == JsonToken.VALUE_STRING && "url".equals(parser.getCurrentName())) {
                url = parser.getValueAsString();
                try {
                    // The url value is appended after "?" to the base URL so that it can be read
                    // as a query string for cbir_id.
                    Uri uri = Uri.parse(baseUrl + "?" + url);
                    // A malformed value is ignored, but url is already set, so the scan still
                    // stops and null is returned.
                    cbirId = UrlUtils.getQueryParameter(uri, "cbir_id");
                } catch (IllegalArgumentException e) {
                }
            }
        }

        return cbirId;
    }
}
