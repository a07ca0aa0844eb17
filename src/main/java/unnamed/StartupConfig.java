/*
 * Holds the settings read from a startup response; StartupParser fills it, and fields missing from
 * the response keep the constructor's defaults.
 */
package unnamed;

import android.support.v4.util.ArrayMap;

import java.util.Map;

public final class StartupConfig implements Params {
    public final Map<String, String> queryHosts;
    public final Map<String, String> speechKitParams;
    public String countryCode;
    public boolean reliableCountry;
    public String searchToken;
    public boolean loggingEnabled;
    boolean logEncodingEnabled;
    public UpdateInfo updateInfo;
    public boolean showMorda;
    public boolean showFab;
    public boolean imageSearch;
    final Map<String, String> intentPackages;
    double latitude;
    double longitude;
    int zoomId;

    StartupConfig() {
        // NaN means no position was received; StartupParser writes latitude, longitude and zoomId
        // together or not at all.
        this.latitude = Double.NaN;
        this.longitude = Double.NaN;
        // Stays true unless StartupParser reads a non-empty country element.
        this.reliableCountry = true;
        this.queryHosts = new ArrayMap<>();
        this.intentPackages = new ArrayMap<>();
        this.speechKitParams = new ArrayMap<>();
    }
}
