package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public final class LocationPermissions2 {
    /**
     * Either coarse or fine location is enough, since a result of 0 means granted.
     */
    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0 || ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0;
    }
}
