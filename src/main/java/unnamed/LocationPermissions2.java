package unnamed;

import android.content.Context;

public final class LocationPermissions2 {
    /**
     * Either coarse or fine location is enough, since a result of 0 means granted.
     */
    public static boolean hasLocationPermission(Context context) {
        return ResourceColors.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0 || ResourceColors.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0;
    }
}
