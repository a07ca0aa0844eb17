/*
 * Reads the whole body as text, builds a JSONObject and copies each top-level key into a HashMap.
 * A JSON error becomes an IOException, so callers handle it like a read failure.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Parses the preferences reply, a JSON object of string values, into expiring params; a reply
 * other than 200 gives params with no map, which never count as fresh.
 */
final class PreferencesResponse implements ResponseParser<ExpiringParams> {
    @Override
    public final ExpiringParams parse(InputStream stream, int statusCode, HeaderMap headers) throws IOException {
        // The body is not read on this path, but the headers are still kept in the result.
        if (statusCode != 200) {
            return new ExpiringParams(null, headers, (byte) 0);
        }
        try {
            final JSONObject object = new JSONObject(IoUtils.readText(stream));
            final Map<String, Object> params = new HashMap<String, Object>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                final String key = keys.next();
                // optString gives the string form of numbers, booleans and nested objects, so
                // every map value is a String.
                params.put(key, object.optString(key));
            }
            return new ExpiringParams(params, headers, (byte) 0);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
