/*
 * Prepared subscribe call for the network layer. It holds the target uri and device id from
 * SubscribeRequestFactory and builds its JSON body with SubscribeRequestBody from this request and
 * its factory's ids. It sends no extra headers and parses the reply with SubscribeResponseParser.
 */
package unnamed;

import android.net.Uri;

final class SubscribeRequest implements PreparedRequest<SubscribeResponse> {
    final Uri uri;

    final String deviceId;

    final SubscribeRequestFactory outer;

    SubscribeRequest(final SubscribeRequestFactory outer, final Uri uri, final String deviceId) {
        this.outer = outer;
        this.uri = uri;
        this.deviceId = deviceId;
    }

    @Override
    public final Uri getUri() {
        return uri;
    }

    @Override
    public final HeaderMap getHeaders() {
        return null;
    }

    @Override
    public final RequestPayload getBody() {
        // A new body object is created on each call and reads the ids from the factory when it is
        // written.
        return new SubscribeRequestBody(this);
    }

    @Override
    public final ResponseParser<SubscribeResponse> getResponseParser() {
        return new SubscribeResponseParser();
    }
}
