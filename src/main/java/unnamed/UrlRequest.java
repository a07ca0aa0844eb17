/*
 * GET request whose URI comes from newUriBuilder after fillParams has run, with the common
 * parameters appended as query parameters. prepare builds the PreparedRequest once and returns the
 * cached result, including null, on every later call. fillParams receives a setter that writes
 * into extraParams, and no request is produced when it returns false. The prepared request has no
 * body, returns the constructor's headers, and makes its parser once, from the context and the
 * final URI.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

import ru.yandex.common.location.LocationProvider;

public abstract class UrlRequest<RESP extends Params> extends BaseNetworkRequest<RESP> {
    final Map<String, String> extraParams;
    /**
     * Kept apart from built so that a null result is cached too and prepare never rebuilds after
     * the first call.
     */
    private PreparedRequest<RESP> cachedRequest = null;
    private boolean built = false;

    /**
     * Returns null when fillParams fails; every call runs fillParams again, unlike prepare.
     */
    protected RequestSpec createSpec(Context context) {
        final Uri.Builder url = prepareUriBuilder(context);
        return url == null ? null : new RequestSpec() {
            @Override
            public Uri.Builder getUriBuilder() {
                return url;
            }

            @Override
            public Map<String, ? extends String> getParams() {
                return params;
            }

            @Override
            public Map<String, ? extends String> getHeaders() {
                return extraParams;
            }
        };
    }

    private Uri.Builder prepareUriBuilder(Context context) {
        // fillParams runs before the URI builder is created, and newUriBuilder is skipped when it
        // fails.
        return !fillParams(context, paramSetter, this.queryParamSetter) ? null : newUriBuilder();
    }

    public UrlRequest(Map<String, String> params, Map<String, String> extraParams, HeaderMap headers, LocationProvider locationProvider, ClientParams identityProvider) {
        super(params, headers, locationProvider, identityProvider);
        this.extraParams = extraParams;
    }

    /**
     * Reads extraParams only when put is called, so it works even though this field is initialised
     * before the constructor assigns extraParams.
     */
    private final ParamSetter queryParamSetter = new ParamSetter() {
        @Override
        public ParamSetter put(String name, String value) {
            extraParams.put(name, value);
            return this;
        }
    };

    public abstract ResponseParser<RESP> createParser(Context context, Uri uri);

    @Override
    public final PreparedRequest<RESP> prepare(final Context context) {
        // Only the first call does any work; later calls ignore their context and return the
        // cached result.
        if (!this.built) {
            this.built = true;
            Uri.Builder builder = prepareUriBuilder(context);
            PreparedRequest<RESP> request;
            if (builder == null) {
                request = null;
            } else {
                // Parameters are appended in the map's iteration order, which for a HashMap is not
                // insertion order.
                for (Map.Entry<String, String> param : this.params.entrySet()) {
                    builder.appendQueryParameter(param.getKey(), param.getValue());
                }
                final Uri uri = builder.build();
                request = new PreparedRequest<RESP>() {
                    // Created when the prepared request is built, so createParser runs once per
                    // request, with the finished URI.
                    private final ResponseParser<RESP> responseParser = createParser(context, uri);

                    @Override
                    public Uri getUri() {
                        return uri;
                    }

                    @Override
                    public RequestPayload getBody() {
                        // A null body makes the executor send this request as a GET.
                        return null;
                    }

                    @Override
                    public HeaderMap getHeaders() {
                        return headers;
                    }

                    @Override
                    public ResponseParser<RESP> getResponseParser() {
                        return responseParser;
                    }
                };
            }
            this.cachedRequest = request;
        }
        return this.cachedRequest;
    }
}
