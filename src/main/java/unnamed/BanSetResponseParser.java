/*
 * Marks a ban update accepted only when the status is exactly 200; the body and headers are not
 * read.
 */
package unnamed;

import java.io.InputStream;

public final class BanSetResponseParser implements ResponseParser {
    @Override
    public final Params parse(InputStream inputStream, int statusCode, HeaderMap headerMap) {
        return new BanSetResult(statusCode == 200);
    }
}
