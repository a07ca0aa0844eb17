/*
 * Turns a ban-status HTTP reply into a BanStatusResult. A non-200 status is passed through as the
 * result code, while a 200 body is read as JSON and its is_banned field sets the banned flag.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class BanStatusResponseParser implements ResponseParser<BanStatusResult> {
    @Override
    public final BanStatusResult parse(InputStream content, int httpStatus, HeaderMap unused) throws IOException {
        return parseBanStatus(content, httpStatus);
    }

    private static BanStatusResult parseBanStatus(final InputStream content, final int httpStatus) throws IOException {
        final BanStatusResult result;
        if (httpStatus != 200) {
            result = new BanStatusResult(httpStatus);
        } else {
            final String responseText = IoUtils.readText(content);
            try {
                final JSONObject jsonObject = new JSONObject(responseText);
                // optInt returns -1 when the field is missing or not a number, and that is
                // reported as a 500 result; is_banned 1 gives banned true, while 0 or any other
                // number gives banned false.
                final int status = jsonObject.optInt("is_banned", -1);
                if (status == -1) {
                    result = new BanStatusResult(500);
                } else {
                    result = new BanStatusResult(200,  status == 1);
                }
            } catch (JSONException e) {
                // Malformed JSON is wrapped in IOException so the failure leaves through the
                // parser's declared exception type.
                throw new IOException(e);
            }
        }
        return result;
    }
}
