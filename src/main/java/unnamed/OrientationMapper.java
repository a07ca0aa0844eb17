package unnamed;

import android.support.v4.util.ArrayMap;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.WindowManager;

import java.util.Map;

/**
 * Maps display rotation codes to screen orientation values, with a separate table for
 * portrait-natural and landscape-natural devices.
 */
public final class OrientationMapper {
    private final Map<Integer, Integer> defaultRotations = new ArrayMap<>(4);
    public final Map<Integer, Integer> rotations = new ArrayMap<>(4);
    public final boolean portrait;

    public OrientationMapper(Activity activity, Map<Integer, Integer> rotationMap) {
        Configuration config = activity.getResources().getConfiguration();
        WindowManager windowManager = activity.getWindowManager();
        boolean value = false;
        // The device counts as portrait-natural when rotation 0/180 goes with orientation 1, or
        // 90/270 goes with orientation 2. Unknown rotations default to portrait.
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case 0:
            case 2:
                if (config.orientation == 1) {
                    value = true;
                }
                break;
            case 1:
            case 3:
                if (config.orientation == 2) {
                    value = true;
                }
                break;
            default:
                value = true;
        }

        portrait = value;
        // The caller's map is copied, so later changes to it are not seen here.
        rotations.putAll(rotationMap);
        if (portrait) {
            defaultRotations.put(0, 1);
            defaultRotations.put(1, 0);
            defaultRotations.put(2, 9);
            defaultRotations.put(3, 8);
        } else {
            defaultRotations.put(0, 0);
            defaultRotations.put(1, 9);
            defaultRotations.put(2, 8);
            defaultRotations.put(3, 1);
        }
    }

    public final int rotationFor(int displayRotation) {
        Integer screenRotation = defaultRotations.get(displayRotation);
        // Rotations not in the table fall back to orientation 1 for portrait devices and 0 for
        // landscape ones.
        return screenRotation == null ? (portrait ? 1 : 0) : screenRotation;
    }
}
