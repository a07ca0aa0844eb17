/*
 * Getters for one request's parts; getResponseParser supplies the parser that turns the reply into
 * RESP.
 */
package unnamed;

import android.net.Uri;

/**
 * Describes one request: its target, headers, body and response parser.
 */
public interface PreparedRequest<RESP extends Params> {

	Uri getUri();

	HeaderMap getHeaders();

	ResponseParser<RESP> getResponseParser();

	RequestPayload getBody();

}
