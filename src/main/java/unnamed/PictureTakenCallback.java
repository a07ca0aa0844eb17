/*
 * Delivers a captured JPEG to a PhotoCallback together with a rotation: the preview surface's
 * rotation plus the camera's display orientation, negated for any camera that is not back-facing.
 */
package unnamed;

import android.hardware.Camera;

final class PictureTakenCallback implements Camera.PictureCallback {

    private final CameraController controller;
    private final PhotoCallback callback;

    private PictureTakenCallback(final CameraController controller,
                                 final PhotoCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    public static Camera.PictureCallback create(final CameraController controller,
                                         final PhotoCallback callback) {
        return new PictureTakenCallback(controller, callback);
    }

    @Override
    public final void onPictureTaken(final byte[] data, final Camera camera) {
        final CameraController controller = this.controller;
        final PhotoCallback callback = this.callback;
        final int rotationDelta = controller.preview.getSurfaceRotationDegrees();
        // The sum is not wrapped into 0..359: a display orientation of 90 with a surface rotation
        // of 270 gives 360, or -360 for a front camera.
        final int orientation =
                rotationDelta + controller.displayOrientation;
        callback.onPhotoData(data, controller.cameraFacing != Camera.CameraInfo.CAMERA_FACING_BACK
                ? -orientation
                : orientation);
    }
}
