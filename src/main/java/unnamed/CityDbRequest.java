/*
 * Describes the HTTP request for the city search. It adds no parameters beyond those the builder
 * already set, parses responses into a CityList with CitySearchParser, and starts its URL from a
 * fixed search address passed through HostSetting.rewrite.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

import ru.yandex.common.location.LocationProvider;

final class CityDbRequest extends UrlRequest<CityList> {
    protected CityDbRequest(Map<String, String> map, Map<String, String> map2, HeaderMap headerMap, LocationProvider locationProvider, ClientParams clientParams) {
        super(map, map2, headerMap, locationProvider, clientParams);
    }

    @Override
    public final boolean fillParams(Context context, ParamSetter paramSetter, ParamSetter paramSetter2) {
        return true;
    }

    @Override
    public final ResponseParser<CityList> createParser(Context context, Uri uri) {
        return new CitySearchParser();
    }

    @Override
    public final Uri.Builder newUriBuilder() {
        return Uri.parse(HostSetting.rewrite("https://tune.search.example/api/search/2/search.xml?")).buildUpon();
    }

    @Override
    public final String getName() {
        return "CityDbHelper";
    }
}
