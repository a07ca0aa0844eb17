/*
 * Runs on the camera handler thread to open the selected camera under the controller's lock,
 * record its facing, and post the start runnable to the main thread. It does nothing if the
 * controller left OPENING first, for example after close, which takes the same lock.
 */
package unnamed;

import android.hardware.Camera;

final class CameraOpenRunnable implements Runnable {

    private final CameraController controller;

    private CameraOpenRunnable(final CameraController controller) {
        this.controller = controller;
    }

    public static Runnable create(final CameraController controller) {
        return new CameraOpenRunnable(controller);
    }

    @Override
    public final void run() {
        final CameraController controller = this.controller;
        controller.lock.lock();
        try {
            if (controller.isState(CameraState.OPENING)) {
                final Camera camera = CameraHelper.openCamera(controller.cameraId);
                controller.camera = camera;
                // -1 means no camera was found, so there is no info to read and cameraFacing keeps
                // its back-facing default.
                if (controller.cameraId != -1) {
                    final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                    Camera.getCameraInfo(controller.cameraId, cameraInfo);
                    controller.cameraFacing = cameraInfo.facing;
                }
                controller.log("START: got camera instance: " + controller.camera);
                // Posted even when opening failed and camera is null; the start runnable then
                // reports the error on the main thread.
                controller.mainHandler.post(controller.startRunnable);
            }
        } finally {
            controller.lock.unlock();
        }
    }
}
