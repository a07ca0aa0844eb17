/*
 * Groups Android permission names into arrays and answers two questions. One is whether a group is
 * granted, which goes through PermissionChecker. The other is whether names appear in a list of
 * strings, such as the granted list that PermissionChecker.getGrantedPermissions builds from a
 * request result.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.List;

public final class LocationPermissions {
    public static final String[] LOCATION_PERMISSIONS = new String[]{
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION};
    public static final String[] AUDIO_PERMISSIONS = new String[]{
            android.Manifest.permission.RECORD_AUDIO
    };
    public static final String[] CAMERA_PERMISSIONS = new String[]{
            android.Manifest.permission.CAMERA
    };
    public static final String[] LOCATION_AND_AUDIO_PERMISSIONS = new String[]{
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.RECORD_AUDIO
    };

    /**
     * True only when both coarse and fine location are granted, because hasPermissions needs every
     * entry of the array.
     */
    @SuppressLint("WrongConstant")
    public static boolean hasLocationPermissions(Context context) {
        return PermissionChecker.hasPermissions(context, LOCATION_PERMISSIONS);
    }

    /**
     * Checks the single RECORD_AUDIO entry of AUDIO_PERMISSIONS.
     */
    @SuppressLint("WrongConstant")
    public static boolean hasAudioPermissions(Context context) {
        return PermissionChecker.hasPermissions(context, AUDIO_PERMISSIONS);
    }

    /**
     * Needs both the fine and coarse names in the list; either one alone, or an empty list, gives
     * false.
     */
    public static boolean containsLocationPermissions(List<String> permissions) {
        return permissions.contains(android.Manifest.permission.ACCESS_FINE_LOCATION) &&
                permissions.contains(android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean containsAudioPermission(List<String> permissions) {
        return permissions.contains(android.Manifest.permission.RECORD_AUDIO);
    }

    public static boolean containsCameraPermission(List<String> permissions) {
        return permissions.contains(android.Manifest.permission.CAMERA);
    }
}
