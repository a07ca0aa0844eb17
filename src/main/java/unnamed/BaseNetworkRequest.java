/*
 * Shared parameter assembly for network requests. fillParams first writes identity values and
 * returns false if they are incomplete; otherwise it adds the session pid, a recent GPS position,
 * cell tower ids and a wifi scan list. The paramSetter field writes straight into the params map,
 * so passing it as a setter fills this request's own parameters. Subclasses supply the URI builder
 * and may override getRequestId and addLocation.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.SystemClock;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import ru.yandex.common.location.LocationProvider;

/**
 * Base for requests that add identity, pid, location and cell or wifi data to their parameters.
 */
public abstract class BaseNetworkRequest<RESP extends Params> implements NetworkRequest<RESP> {
    /**
     * Fixes older than 10 minutes (600000 ms) are not sent.
     */
    private static final long locationMaxAgeMillis = TimeUnit.MINUTES.toMillis(10);
    /**
     * Anonymous setter that returns itself so puts can be chained; every put lands in the params
     * map given to the constructor.
     */
    final ParamSetter paramSetter = new ParamSetter() {
        @Override
        public final ParamSetter put(String name, String value) {
            params.put(name, value);
            return this;
        }
    };
    protected final Map<String, String> params;
    protected final HeaderMap headers;
    public final ClientParams identityProvider;
    private final LocationProvider locationProvider;
    public abstract Uri.Builder newUriBuilder();

    protected BaseNetworkRequest(Map<String, String> params, HeaderMap headers, LocationProvider locationProvider, ClientParams identityProvider) {
        this.identityProvider = identityProvider;
        this.params = params;
        this.headers = headers;
        this.locationProvider = locationProvider;
    }

    @Override
    public UUID getRequestId() {
        // Null here; subclasses may override to give callbacks a real id.
        return null;
    }

    /**
     * Once identity succeeds the result is true, however much optional data is missing; e.g. with
     * no location provider it still returns true with only identity and pid2 set.
     */
    public boolean fillParams(Context context, ParamSetter paramSetter, ParamSetter queryParamSetter) {
        // Without a full identity nothing else is added and the request is not built.
        if (!addIdentity(this.identityProvider, paramSetter)) {
            return false;
        }
        // pid2 is sent only when the status provider has a current session id.
        String pid = LoggerRegistry.getStatusProvider().getSessionId();
        if (pid != null) {
            paramSetter.put("pid2", pid);
        }
        if (this.locationProvider != null) {
            // The location is optional: a missing service, missing permission or SecurityException
            // leaves location null. That skips only the ll parameter, not the cell and wifi data
            // below.
            LocationManager locationManager = (LocationManager) context.getSystemService("location");
            if (locationManager != null) {
                Location location = null;
                try {
                    // Only the GPS provider's last known position is read; no new reading is
                    // requested, and without location permission the lookup is skipped.
                    location = LocationPermissions.hasLocationPermissions(context) ? locationManager.getLastKnownLocation("gps") : null;
                } catch (SecurityException e) {
                }
                if (location != null) {
                    long ts;
                    // From API 17 age uses the monotonic elapsed clock, unaffected by wall clock
                    // changes; nanos divide by 1000000 to get ms.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        ts = SystemClock.elapsedRealtime() - (location.getElapsedRealtimeNanos() / 1000000);
                    } else {
                        ts = System.currentTimeMillis() - location.getTime();
                    }
                    // Worked example: a position taken 9 minutes ago gives ts = 540000, below
                    // 600000, so ll is sent; at exactly 10 minutes (600000) it is dropped.
                    if (ts < locationMaxAgeMillis) {
                        addLocation(paramSetter, location);
                    }
                }
            }
            // Cell and wifi data come from the location provider itself and are added even when no
            // GPS position was usable.
            CellWifiInfo info = this.locationProvider.getLocation();
            if (info != null) {
                // cellid is only sent when all four ids are present, as in "250,1,1234,56,-70".
                if (!(info.getMcc() == null || info.getMnc() == null || info.getCid() == null || info.getLac() == null)) {
                    paramSetter.put("cellid", String.format("%1$s,%2$s,%3$s,%4$s,%5$d", new Object[]{info.getMcc(), info.getMnc(), info.getCid(), info.getLac(), Integer.valueOf(info.getSignalStrength())}));
                }
                List<ScanResult> wifiInfos = info.getScanResults();
                if (!CollectionUtils.isEmpty(wifiInfos)) {
                    StringBuilder sb = new StringBuilder();
                    for (ScanResult wifiInfo : wifiInfos) {
                        // Each scan adds "BSSID,level;", e.g. "aa:bb:cc:dd:ee:ff,-60;".
                        sb.append(wifiInfo.BSSID).append(',').append(wifiInfo.level).append(';');
                    }
                    // Drops the trailing ';'; the list is non-empty here, so the length is at
                    // least 1.
                    sb.setLength(sb.length() - 1);
                    // Wifi goes to the query setter, not the main params.
                    queryParamSetter.put("wifi", sb.toString());
                }
            }
        }
        return true;
    }

    public void addLocation(ParamSetter paramSetter, Location location) {
        // Sent as "latitude,longitude" using default double-to-string conversion, e.g.
        // "55.75,37.61".
        paramSetter.put("ll", location.getLatitude() + "," + location.getLongitude());
    }

    /**
     * Needs a provider, identifiers and a startup id. An InterruptedException from either getter,
     * or any null, returns false before anything is written.
     */
    private boolean addIdentity(ClientParams identityProvider, ParamSetter p) {
        IdentityInfo identity;
        if (identityProvider == null) {
            return false;
        }
        String uuidSecret = null;
        try {
            identity = identityProvider.getIdentifiers();
            uuidSecret = identityProvider.getStartupId();
        } catch (InterruptedException e) {
            return false;
        }
        if (identity == null || uuidSecret == null) {
            return false;
        }
        // WebSearchRequest sends the device uuid from DeviceIds instead of the identity's uuid.
        if (this instanceof WebSearchRequest) {
            p.put("uuid", ExperimentUuid.getUuid());
        } else {
            p.put("uuid", identity.uuid);
        }
        // did and search_token are always written once identity succeeds; the startup device id is
        // added only when present.
        p.put("did", identity.deviceId);
        p.put("search_token", uuidSecret);
        String appsFlyerId = identityProvider.getStartupDeviceId();
        if (appsFlyerId != null) {
            p.put("apps_flyer_uid", appsFlyerId);
        }
        return true;
    }
}
