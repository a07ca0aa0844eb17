/*
 * Describes the startup call: the URI comes from the base URI, fillParams adds screen, operator,
 * locale and identity parameters, and getBody attaches an XML location description built from the
 * location and Wi-Fi providers. Replies are parsed by a StartupParser given the listener and this
 * request's id, so the parser's events carry the same id as getRequestId. The id is fixed at
 * construction and never changes for this object.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import ru.yandex.common.location.LocationProvider;

/**
 * One startup call; a fresh random request id ties all its progress events together.
 */
public final class StartupConfigRequest extends UrlRequest2<StartupConfig> {
    /**
     * Public and final; returned by getRequestId and handed to each new parser.
     */
    public final UUID requestId;
    private final Uri baseUri;
    private final StartupEventListener listener;
    private final WifiInfoProvider infoProvider;
    private final LocationProvider locationProvider;

    @Override
    public final ResponseParser getParser() {
        // A new parser on each call, each one with the same request id.
        return new StartupParser(this.listener, this.requestId);
    }

    @Override
    public final String getName() {
        return "startup";
    }

    protected StartupConfigRequest(Uri baseUrl, LocationProvider locationProvider,
                              ClientParams params, WifiInfoProvider infoProvider,
                              StartupEventListener listener, Map<String, String> stringParams,
                              HeaderMap header) {
        super(stringParams, header, null, params);
        this.requestId = UUID.randomUUID();
        this.baseUri = baseUrl;
        this.locationProvider = locationProvider;
        this.infoProvider = infoProvider;
        this.listener = listener;
    }

    @Override
    public final boolean fillParams(Context context, ParamSetter setter, ParamSetter httpParams) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Sizes are raw pixels; densityDpi is the int dots-per-inch value and density the float
        // scale, for example 480 and 3.0 on an xxhdpi screen.
        setter.put("screen_width", String.valueOf(metrics.widthPixels));
        setter.put("screen_height", String.valueOf(metrics.heightPixels));
        setter.put("screen_dpi", String.valueOf(metrics.densityDpi));
        setter.put("scalefactor", String.valueOf(metrics.density));
        // Both values are sent only when present, under operatorid and countrycode; if either is
        // empty, neither is sent.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service counts like an empty value, so both keys are skipped.
        String networkOperator = telephonyManager != null ? telephonyManager.getNetworkOperator() : null;
        String simOperator = telephonyManager != null ? telephonyManager.getSimOperator() : null;
        if (!TextUtils.isEmpty(networkOperator) && !TextUtils.isEmpty(simOperator)) {
            setter.put("operatorid", networkOperator);
            setter.put("countrycode", simOperator);
        }

        // With no locale the locale key is left out entirely.
        Locale locale = PluralResources.getLocale(context);
        if (locale != null) {
            // The language comes from an app string resource while the country comes from the
            // locale, uppercased with English rules so locale-specific case mapping cannot alter
            // it.
            String language = context.getString(R.string.app_language);
            String country = locale.getCountry().toUpperCase(Locale.ENGLISH);
            // Example: language "ru" and country "ru" give "ru-RU".
            setter.put("locale", String.format("%1$s-%2$s", language, country));
        }

        // Always sent, whatever the locale step did.
        setter.put("detect_locale", "1");
        IdentityInfo identityInfo = null;

        // Waits for the identity; on interruption the request goes out without uuid and deviceid
        // rather than failing.
        try {
            // identityProvider is not declared in this class; it is inherited, and this call
            // blocks until the identity is available or the thread is interrupted.
            identityInfo = identityProvider.getIdentifiers();
        } catch (InterruptedException e) {
            ;
        }

        // Both keys go together or not at all; an identity that is not valid is treated like a
        // missing one.
        if (identityInfo != null && identityInfo.isValid()) {
            setter.put("uuid", identityInfo.uuid);
            setter.put("deviceid", identityInfo.deviceId);
        }

        // Returns true on every path, including when the operator, locale or identity keys were
        // skipped.
        return true;
    }

    @Override
    public final Uri.Builder newUriBuilder() {
        // Uri is immutable and buildUpon gives a fresh builder each time, so callers cannot change
        // baseUri.
        return this.baseUri.buildUpon();
    }

    /**
     * Sends the location description as one XML multipart part; on IOException the body is null.
     */
    @Override
    public final RequestPayload getBody(Context context) {
        RequestPayload result = null;

        try {
            MultipartFormBuilder builder = new MultipartFormBuilder();
            // The description is built anew on each call from the current location and Wi-Fi
            // state.
            String locationDescr = (new LocationDescriptionBuilder(context, this.locationProvider, this.infoProvider)).build();
            // Encoded with the builder's UTF_8 constant into a part named location_description
            // with type text/xml.
            builder.addPart("location_description", "text/xml", new ByteArrayContent(locationDescr.getBytes(MultipartFormBuilder.UTF_8)));
            result = builder.buildMultipart();
        } catch (IOException e) {
            // Swallowed, so the caller gets a null body and must handle it.
            ;
        }

        return result;
    }

    @Override
    public final UUID getRequestId() {
        return this.requestId;
    }
}
