/*
 * Runs a synchronous city search over the shared HTTP client and always returns a cursor, which is
 * empty when the call fails with an I/O error.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import java.io.IOException;

public final class CitySearchClient {
    private final CallFactory callFactory;
    private final PreferencesProvider preferences;

    public CitySearchClient(Context context) {
        AppComponent searchComponent = SearchComponents.getSearchComponent(context);
        this.callFactory = searchComponent.getHttpClient();
        this.preferences = searchComponent.getPreferencesProvider();
    }

    public final Cursor fetchCities(String str, String str2, int i) {
        ThreadChecks.checkThread();
        CallFactory callFactory = this.callFactory;
        CitySearchRequestBuilder citySearchRequestBuilder = new CitySearchRequestBuilder(this.preferences);
        citySearchRequestBuilder.putParam("lang", str);
        // A null query leaves out part, and a count of zero or less leaves out count; for example
        // ("ru", "Mo", 10) sends lang=ru, part=Mo, count=10.
        if (str2 != null) {
            citySearchRequestBuilder.putParam("part", str2);
        }
        if (i > 0) {
            citySearchRequestBuilder.putParam("count", String.valueOf(i));
        }
        RequestCall createCall = callFactory.createCall(citySearchRequestBuilder.build());
        CityList cityList;
        try {
            // Blocks the calling thread until the response is parsed.
            cityList = (CityList) createCall.execute();
        } catch (IOException e) {
            new StringBuilder().append(e);
            cityList = null;
        }
        return new CityListCursor(this, cityList);
    }
}
