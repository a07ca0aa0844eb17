/*
 * Request for the viewport card list. The URL comes from the preferences' sync URI, and responses
 * go through a SearchResponseParser. The base class fills the common parameters, and lang is added
 * from the preferences' locale. The class is abstract, so subclasses supply the rest.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

import ru.yandex.common.location.LocationProvider;

public abstract class ViewportRequest extends UrlRequest2<ViewportResponse> {
    private final PreferencesProvider config;

    @Override
    public final ResponseParser getParser() {
        // A new parser is made on each call, so no parsing state is carried from one call to the
        // next.
        return new SearchResponseParser();
    }

    protected ViewportRequest(PreferencesProvider config, Map<String, String> requestParams, HeaderMap defaultHeaders, LocationProvider locationProvider, ClientParams clientParams) {
        super(requestParams, defaultHeaders, locationProvider, clientParams);
        this.config = config;
    }

    @Override
    public final Uri.Builder newUriBuilder() {
        Uri uri = this.config.getSyncUri();
        // A null sync URI yields a null builder.
        return uri != null ? uri.buildUpon() : null;
    }

    @Override
    public final boolean fillParams(Context context, ParamSetter paramSetter, ParamSetter paramEscbooks) {
        // Always returns true, even when the base fill fails; lang is added only after a
        // successful base fill.
        if (super.fillParams(context, paramSetter, paramEscbooks)) {
            try {
                // keeps the InterruptedException catch below valid
                if (false) {
                    throw (InterruptedException) null;
                }
                // The locale is read on each fill, so a change in preferences shows up in the next
                // request.
                String lang = this.config.getLocale();
                // An empty or null language leaves the parameter out.
                if (!TextUtils.isEmpty(lang)) {
                    paramSetter.put("lang", lang);
                }
            } catch (InterruptedException e) {
            }
        }
        return true;
    }
}
