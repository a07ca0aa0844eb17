/*
 * Runtime check of whether the app holds a location permission.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public final class LocationPermissions2 {
    /**
     * Either coarse or fine location is enough.
     */
    public static boolean hasLocationPermission(Context context) {
        // Short-circuits, so fine location is checked only when coarse location is not granted.
        return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }
}
