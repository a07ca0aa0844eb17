/*
 * Finishes opening on the main thread: if the controller is still OPENING, it either configures
 * the opened camera, marks it OPENED, notifies the listener and tries to start the preview, or,
 * when opening failed, moves to ERROR and reports it. It runs without the lock; close removes it
 * from the main handler and leaves RELEASED, so a stale post finds the wrong state and does
 * nothing.
 */
package unnamed;

import android.hardware.Camera;

final class CameraStartRunnable implements Runnable {

    private final CameraController controller;
    private CameraStartRunnable(final CameraController controller) {
        this.controller = controller;
    }

    public static Runnable create(final CameraController controller) {
        return new CameraStartRunnable(controller);
    }

    @Override
    public final void run() {
        final CameraController controller = this.controller;
        if(controller.isState(CameraState.OPENING)) {
            if (controller.camera != null) {
                controller.log("START: good camera instance");
                int rotation;
                final int displayOrientation;
                final Camera camera = controller.camera;
                final int cameraId = controller.cameraId;
                final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, cameraInfo);
                // Front sensors are counted in the opposite direction: an orientation of 270 gives
                // (360 - 270) % 360 = 90, while a back sensor at 90 gives 90.
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    rotation = (360 - cameraInfo.orientation % 360) % 360;
                } else {
                    rotation = (cameraInfo.orientation + 360) % 360;
                }
                displayOrientation = rotation;
                camera.setDisplayOrientation(displayOrientation);
                new StringBuilder("Selected display orientation: ").append(displayOrientation).append("; ").
                        append("sensorOrientation: ").append(cameraInfo.orientation);
                // Saved for preview sizing, focus-point rotation and photo orientation.
                controller.displayOrientation = displayOrientation;
                CameraHelper.applyFocusMode(controller.camera, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                controller.setState(CameraState.OPENED);
                if (controller.listener != null) {
                    controller.listener.onCameraOpened();
                }
                // The preview starts here only if the surface size is already known; otherwise the
                // surface callbacks start it later.
                controller.startPreview();
            } else {
                controller.log("START: error");
                controller.setState(CameraState.ERROR);
                if (controller.listener != null) {
                    controller.listener.onCameraError();
                }
            }
        }
    }
}
