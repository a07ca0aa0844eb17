/*
 * Shared, stateless auto-focus callback: whenever a one-off auto focus from focusAt finishes,
 * successful or not, it puts the camera back into continuous-picture focus where supported.
 */
package unnamed;

import android.hardware.Camera;

final class ContinuousFocusCallback implements Camera.AutoFocusCallback {

    private static final ContinuousFocusCallback INSTANCE = new ContinuousFocusCallback();

    private ContinuousFocusCallback() { }

    public static Camera.AutoFocusCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public final void onAutoFocus(final boolean success, final Camera camera) {
        CameraHelper.applyFocusMode(camera, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
    }
}
