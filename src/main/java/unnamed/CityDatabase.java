/*
 * Provides one city lookup per content language, each backed by a CitySearchClient. The first
 * getInstance call for a language schedules a background task that fetches one city and stores it
 * as cachedRegion. Until that task finishes, or if it finds nothing, getRegion returns
 * RegionInfo.UNKNOWN.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class CityDatabase {
    private static final Map<String, CityDatabase> instances = Collections.synchronizedMap(new HashMap<>());
    final CitySearchClient client;
    final String language;
    volatile RegionInfo cachedRegion;

    private CityDatabase(Context context, String str) {
        this.client = new CitySearchClient(context);
        this.language = str;
    }

    public static CityDatabase getInstance(Context context) {
        String str;
        CityDatabase cityDatabase;
        Context applicationContext = context.getApplicationContext();
        // Belarusian maps to Russian, four languages are used as they are, and any other language
        // falls back to en, so de gives en. A null language would throw from the String switch.
        switch (PluralResources.from(context).getLanguage()) {
            case "ru":
            case "be":
                str = "ru";
                break;
            case "tr":
                str = "tr";
                break;
            case "kk":
                str = "kk";
                break;
            case "uk":
                str = "uk";
                break;
            default:
                str = "en";
                break;
        }
        cityDatabase = instances.get(str);
        if (cityDatabase == null) {
            // The second lookup inside the lock keeps two threads from creating and initializing
            // two databases for the same language.
            synchronized (instances) {
                cityDatabase = instances.get(str);
                if (cityDatabase == null) {
                    cityDatabase = new CityDatabase(applicationContext, str);
                    SearchComponents.getSearchComponent(applicationContext).getExecutor().execute(new CityDatabaseInitializer(cityDatabase));
                    instances.put(str, cityDatabase);
                }
            }
        }
        return cityDatabase;
    }

    public final RegionInfo getRegion() {
        RegionInfo regionInfo;
        // Reads under the same lock the initializer writes under.
        synchronized (this) {
            regionInfo = this.cachedRegion;
        }
        return regionInfo == null ? RegionInfo.UNKNOWN : regionInfo;
    }

    public final CityCursor queryCities(String str) {
        return new CityCursor(this.client.fetchCities(this.language, str, 10));
    }
}
