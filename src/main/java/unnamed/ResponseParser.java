/*
 * Turns a response body, status code and headers into a result.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public interface ResponseParser<RESP extends Params> {
    RESP parse(InputStream stream, int statusCode, HeaderMap headers) throws IOException;
}
