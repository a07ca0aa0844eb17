/*
 * Request base class that turns a map of parameters into a prepared URI request at most once.
 * prepare checks availability, then builds the URI from newUriBuilder plus every entry of params.
 * It wraps that URI in a PreparedRequest, which fetches body and parser from this request each
 * time they are asked for. The outcome of the first call is cached.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

import ru.yandex.common.location.LocationProvider;

public abstract class UrlRequest2<RESP extends Params> extends BaseNetworkRequest<RESP> {
    private PreparedRequest<RESP> cachedRequest = null;
    /**
     * Set on the first prepare call before the outcome is known, so a null result is cached too
     * and later calls never retry.
     */
    private boolean built = false;

    public UrlRequest2(Map<String, String> params, HeaderMap headers, LocationProvider locationProvider, ClientParams clientParams) {
        super(params, headers, locationProvider, clientParams);
    }

    @Override
    public final PreparedRequest<RESP> prepare(final Context context) {
        Uri.Builder builder;
        PreparedRequest<RESP> request = null;
        if (!this.built) {
            this.built = true;
            // A false isAvailable or a null builder leaves request null.
            if (isAvailable(context) && (builder = newUriBuilder()) != null) {
                for (Map.Entry<String, String> entry : this.params.entrySet()) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
                final Uri uri = builder.build();
                request = new PreparedRequest<RESP>() {
                    @Override
                    public Uri getUri() {
                        return uri;
                    }

                    @Override
                    public HeaderMap getHeaders() {
                        // Reads the outer headers field when called, not when prepare ran.
                        return headers;
                    }

                    @Override
                    public RequestPayload getBody() {
                        // Asks the outer request on every call, with the context captured by
                        // prepare, so an override of getBody decides the body at that time.
                        return UrlRequest2.this.getBody(context);
                    }

                    @Override
                    public ResponseParser<RESP> getResponseParser() {
                        return getParser();
                    }
                };
            }
            this.cachedRequest = request;
        }
        return this.cachedRequest;
    }

    public boolean isAvailable(Context context) {
        return fillParams(context, paramSetter, paramSetter);
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    public RequestPayload getBody(Context context) {
        return null;
    }

    public abstract ResponseParser<RESP> getParser();
}
