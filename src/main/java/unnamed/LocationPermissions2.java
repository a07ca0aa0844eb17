package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public final class LocationPermissions2 {
    /**
     * Either coarse or fine location is enough.
     */
    public static boolean hasLocationPermission(Context context) {
        return ResourceColors.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED || ResourceColors.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }
}
