/*
 * Builds a SubscribeResponse from an HTTP reply. A non-200 status becomes a failure with that
 * code, while a 200 body is parsed as JSON and counts as success only when its status field equals
 * "ok".
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class SubscribeResponseParser implements ResponseParser<SubscribeResponse> {
    @Override
    public final SubscribeResponse parse(InputStream content, int httpStatus, HeaderMap unused) throws IOException {
        return parseResponse(content, httpStatus);
    }

    private static SubscribeResponse parseResponse(InputStream content, int httpStatus) throws IOException {
        final SubscribeResponse result;
        if (httpStatus != 200) {
            result = new SubscribeResponse(httpStatus);
        } else {
            final String responseText = IoUtils.readText(content);
            try {
                final JSONObject jsonObject = new JSONObject(responseText);

                // A missing status gives null, which is not "ok".
                final String status = jsonObject.optString("status", null);
                if ("ok".equals(status)) {
                    result = new SubscribeResponse();
                } else {
                    "error".equals(status);
                    // Any other status is a failure with code 200 and the optional message, and
                    // since subscribeTeam treats only 4xx as a rejection, such a reply is retried.
                    final String message = jsonObject.optString("message", null);
                    result = new SubscribeResponse(httpStatus, message);
                }
            } catch (JSONException e) {
                // Unparseable JSON is raised as IOException.
                throw new IOException(e);
            }
        }
        return result;
    }
}
