/*
 * Static helpers for android.hardware.Camera used by the controller and its runnables: choosing
 * and opening a camera, matching preview and picture sizes to a reference size, switching focus
 * modes, and clamping focus coordinates to the camera's -1000..1000 area range.
 */
package unnamed;

import android.graphics.Point;
import android.hardware.Camera;

import java.util.List;

public final class CameraHelper {

    /**
     * Returns the index of the first back-facing camera, 0 if cameras exist but none faces back,
     * and -1 when there are no cameras.
     */
    public static int findBackCameraId() {
        final int numberOfCameras = Camera.getNumberOfCameras();
        final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            new StringBuilder("Found camera: facing=").append(cameraInfo.facing).append("; ").
                                append("orientation=").append(cameraInfo.orientation);
            if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {

                return i;
            }

        }

        return numberOfCameras > 0 ? 0 : -1;
    }

    public static Camera openCamera(final int cameraId) {
        try {
            // -1 uses the no-argument open; any failure, such as the camera being in use, yields
            // null, which the start runnable turns into the ERROR state.
            return cameraId == -1 ? Camera.open() : Camera.open(cameraId);
        } catch (final Exception ignored) {
            return null;
        }
    }

    // Rounds the rotation to the nearest multiple of 90 within [0, 360).
    public static int normalizeRotation(final int rotation) {
        final int r = 90;
        // Adding 360 after the remainder keeps negative input positive before rounding: -100 gives
        // 260, plus 45 is 305, integer division by 90 gives 3, so 270; an input of 100 gives 90.
        return (((rotation % 360 + 360) + r / 2) / r * r) % 360;
    }

    public static void configurePictureSize(final Camera camera, final Point previewSize) {
        final Camera.Parameters parameters = camera.getParameters();
        final List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        logSizes("Supported picture sizes", pictureSizes);
        if (pictureSizes != null && !pictureSizes.isEmpty()) {
            // Orientation 0 makes chooseSize swap the reference axes, so with a scaled preview of
            // 1000x563 it looks for a picture with a ratio near 1000/563 and a height closest to
            // 563.
            final Camera.Size photoSize = chooseSize(pictureSizes, previewSize, 0);
            new StringBuilder("Selected photo size: ").append(photoSize.width).append("x").
                    append(photoSize.height);
            parameters.setPictureSize(photoSize.width, photoSize.height);
            camera.setParameters(parameters);
        }
    }

    static void logSizes(final String label, final List<Camera.Size> sizes) {
        if (!(sizes == null || !LogConfig.isLoggingEnabled())) {
            for (final Camera.Size size : sizes) {
                new StringBuilder().append(label).append(": ").append(size.width).append("x").
                                                                                    append(size.height);
            }
        }
    }

    // Prefers a size whose aspect ratio is within 0.1 of the reference and whose height is
    // closest to the reference width; otherwise takes the size with the closest height.
    @SuppressWarnings("SuspiciousNameCombination")
    static Camera.Size chooseSize(final List<Camera.Size> sizes, final Point referenceSize,
                               final int displayOrientation) {

        Camera.Size selected = null;
        float minDelta = Float.MAX_VALUE;
        int referenceWidth = referenceSize.x;
        int referenceHeight = referenceSize.y;
        // For orientation 0 or 180 the reference axes are swapped. With orientation 90 and a
        // reference of 1080x1920 the ratio is 1920/1080 ≈ 1.78, so a 1920x1080 size passes the 0.1
        // tolerance with height delta 0 and is chosen.
        if (displayOrientation % 180 == 0) {
            final int temp = referenceWidth;
            referenceWidth = referenceHeight;
            referenceHeight = temp;
        }
        final float displayRatio = (float) referenceHeight / referenceWidth;
        for (final Camera.Size size : sizes) {
            final float aspectRatio = (float) size.width / size.height;
            if (Math.abs(aspectRatio - displayRatio) > 0.1f) {
                continue;
            } else if (Math.abs(size.height - referenceWidth) < minDelta) {
                minDelta = Math.abs(size.height - referenceWidth);
                selected = size;
            }
        }

        // No size was within the ratio tolerance, so fall back to the closest height alone; the
        // list must be non-empty, as get(0) is read first, and both callers check this.
        if (selected == null) {
            selected = sizes.get(0);
            minDelta = Float.MAX_VALUE;
            for (final Camera.Size size : sizes) {
                if (Math.abs(size.height - referenceWidth) < minDelta) {
                    minDelta = Math.abs(size.height - referenceWidth);
                    selected = size;
                }
            }
        }
        return selected;
    }

    static boolean supportsFocusMode(final Camera.Parameters params, final String mode) {
        return params.getSupportedFocusModes().contains(mode);
    }

    public static void applyFocusMode(final Camera camera, final String mode) {
        final Camera.Parameters params = camera.getParameters();

        if (supportsFocusMode(params, mode)) {
            params.setFocusMode(mode);
        }

        // A failure to apply is ignored, so this also serves as a best-effort fallback on the
        // focus error path.
        try {
            camera.setParameters(params);
        } catch (final Exception ignored) {

        }
    }

    static int toFocusCoordinate(final float x) {
        // Clamps to -1000..1000 and truncates toward zero: 1150.7 gives 1000 and -20.9 gives -20.
        return (int) Math.max(-1000, Math.min(1000, x));
    }
}
