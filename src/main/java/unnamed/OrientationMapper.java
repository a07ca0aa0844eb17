/*
 * Works out whether the device's natural orientation is portrait and maps each Surface rotation to
 * a fixed ActivityInfo screen orientation. All of this is computed once in the constructor from
 * the current display rotation and configuration.
 */
package unnamed;

import android.support.v4.util.ArrayMap;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Surface;
import android.view.WindowManager;

import java.util.Map;

public final class OrientationMapper {
    /**
     * Rotation-to-orientation table chosen by the natural orientation; rotationFor reads it.
     */
    private final Map<Integer, Integer> defaultRotations = new ArrayMap<>(4);
    /**
     * Copy of the caller's map; rotationFor does not read it.
     */
    public final Map<Integer, Integer> rotations = new ArrayMap<>(4);
    public final boolean portrait;

    public OrientationMapper(Activity activity, Map<Integer, Integer> rotationMap) {
        Configuration config = activity.getResources().getConfiguration();
        WindowManager windowManager = activity.getWindowManager();
        boolean value = false;
        // The device counts as portrait-natural when rotation 0/180 goes with portrait, or
        // 90/270 goes with landscape. Unknown rotations default to portrait.
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    value = true;
                }
                break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    value = true;
                }
                break;
            default:
                value = true;
        }

        portrait = value;
        rotations.putAll(rotationMap);
        // On a portrait-natural phone, ROTATION_90 maps to LANDSCAPE. On a landscape-natural
        // tablet, ROTATION_0 maps to LANDSCAPE and ROTATION_270 to PORTRAIT.
        if (portrait) {
            defaultRotations.put(Surface.ROTATION_0, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            defaultRotations.put(Surface.ROTATION_90, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            defaultRotations.put(Surface.ROTATION_180, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            defaultRotations.put(Surface.ROTATION_270, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else {
            defaultRotations.put(Surface.ROTATION_0, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            defaultRotations.put(Surface.ROTATION_90, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            defaultRotations.put(Surface.ROTATION_180, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            defaultRotations.put(Surface.ROTATION_270, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Example: on a portrait-natural device, rotationFor(Surface.ROTATION_180) returns
     * SCREEN_ORIENTATION_REVERSE_PORTRAIT.
     */
    public final int rotationFor(int displayRotation) {
        Integer screenRotation = defaultRotations.get(displayRotation);
        // A value outside the four rotations falls back to 1 (SCREEN_ORIENTATION_PORTRAIT) on
        // portrait-natural devices and 0 (SCREEN_ORIENTATION_LANDSCAPE) otherwise.
        return screenRotation == null ? (portrait ? 1 : 0) : screenRotation;
    }
}
