/*
 * Drives one android.hardware.Camera through the CameraState lifecycle for a CameraPreview. open
 * posts CameraOpenRunnable to a dedicated handler thread, which opens the device under the lock
 * and posts startRunnable to the main thread; that sets orientation and focus, moves to OPENED and
 * calls startPreview. The preview's surface callbacks also call startPreview, so the preview
 * starts on whichever of the two comes last. close and destroy take the same lock, so they never
 * interleave with opening; the other methods do nothing unless the state and camera allow them.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ru.yandex.searchplugin.camera.CameraPreview;

public final class CameraController implements CameraApi, CameraCallbacks {

    /**
     * Rotation in degrees set by the start runnable; used for preview size choice, focus-point
     * rotation and photo orientation.
     */
    int displayOrientation;
    int cameraId;
    Camera camera;
    int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    final CameraPreview preview;
    /**
     * Set by open and cleared by close; the runnables and startPreview check it for null before
     * notifying.
     */
    CameraStateListener listener;
    /**
     * Kept as a single instance so close can remove a pending post of it from the main handler.
     */
    final Runnable startRunnable = CameraStartRunnable.create(this);
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final HandlerThread cameraThread = new HandlerThread("Camera-Handler");
    /**
     * Shared with CameraOpenRunnable; reentrant, so destroy can call close while already holding
     * it.
     */
    final Lock lock = new ReentrantLock();
    private Handler cameraThreadHandler;
    private volatile CameraState state = CameraState.RELEASED;
    /**
     * Longest side, in pixels, that the chosen preview size is scaled to before a matching picture
     * size is picked.
     */
    private final int maxPreviewSize = 1000;

    public CameraController(final CameraPreview preview) {
        this.preview = preview;
        // The preview calls back into onSurfaceAvailable and onSurfaceChanged through this
        // listener.
        this.preview.setListener(this);
    }

    final void setState(final CameraState state) {
        log("switch state from " + this.state + " to " + state);
        this.state = state;
    }

    final boolean isState(final CameraState cameraState) {
        return state == cameraState;
    }

    private boolean isAnyState(final CameraState... states) {

        for (final CameraState s : states) {
            if (state == s) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void open(final CameraStateListener listener) {
        this.listener = listener;
        // Only a released controller opens; the listener is replaced even when this check fails,
        // so a repeated call while open only swaps the listener.
        if (isState(CameraState.RELEASED)) {
            // The handler thread is started on the first open only, since a Thread cannot be
            // started twice.
            if (cameraThreadHandler == null) {
                cameraThread.start();
                cameraThreadHandler = new Handler(cameraThread.getLooper());
            }
            cameraId = CameraHelper.findBackCameraId();
            log("Selected camera id: " + cameraId);
            setState(CameraState.OPENING);
            cameraThreadHandler.post(CameraOpenRunnable.create(this));
        }
    }

    final void log(final String msg) {
        if (LogConfig.isLoggingEnabled()) {
            new StringBuilder("tid=").append(Thread.currentThread().getId()).append("; ").append("this=").
                                                                                append(System.identityHashCode(this)).append("; ").
                              append("state=").append(state).append("; ").append("msg=").append(msg);
        }
    }

    @Override
    public final void close() {
        lock.lock();
        try {
            // RELEASED and DESTROYED are left alone, so repeated close calls have no effect.
            if (isAnyState(CameraState.OPENED, CameraState.OPENING, CameraState.PREVIEW_STARTED,
                    CameraState.ERROR)) {
                setState(CameraState.RELEASED);
                // Drops a start runnable already posted by the opening thread, so it cannot
                // configure a camera that is being released.
                mainHandler.removeCallbacks(startRunnable);
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
                listener = null;
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void destroy() {
        lock.lock();
        try {
            // close acquires the lock again, which ReentrantLock allows for the thread that holds
            // it.
            close();
            setState(CameraState.DESTROYED);
            cameraThread.quit();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void onSurfaceAvailable() {
        startPreview();
    }

    @Override
    public final void focusAt(final float eventX, final float eventY, final float rootWidth,
                              final float rootHeight) {
        log("auto focus at point");
        boolean canFocus;
        if (!isState(CameraState.PREVIEW_STARTED)) {
            canFocus = false;
        } else {
            canFocus = camera != null;
        }
        if (!canFocus) {
            return;
        }
        final Camera localCamera = camera;
        // The tap is rotated by the display orientation plus the surface's current rotation.
        final int deltaRotation = preview.getSurfaceRotationDegrees();
        final int rotation = displayOrientation + deltaRotation;
        final Camera.Parameters params = localCamera.getParameters();
        if (!CameraHelper.supportsFocusMode(params, Camera.Parameters.FOCUS_MODE_AUTO)) {
            return;
        }
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        if (params.getMaxNumFocusAreas() > 0) {
            // Rotate event coordinates into the camera's coordinate system:
            final float rotationRad = (float) Math.toRadians(-rotation);
            // Maps view pixels to the camera's -1000..1000 area space: a tap at x 270 in a
            // 1080-wide view gives -1000 + 2000*270/1080 = -500, and the centre gives 0.
            final float cameraEventX = -1000 + 2000f * eventX / rootWidth;
            final float cameraEventY = -1000 + 2000f * eventY / rootHeight;
            final float rotatedX =
                    (float) (Math.cos(rotationRad) * cameraEventX - Math.sin(rotationRad) * cameraEventY);
            final float rotatedY =
                    (float) (Math.sin(rotationRad) * cameraEventX + Math.cos(rotationRad) * cameraEventY);
            // Build focus area rectangle
            final float halfSideRotated = 200;
            // A 400-unit square around the rotated point, clamped edge by edge, so near the border
            // it shrinks instead of leaving the valid range; weight 300 lies within the 1..1000
            // area weight range.
            final Rect focusRect = new Rect(CameraHelper.toFocusCoordinate(rotatedX - halfSideRotated),
                    CameraHelper.toFocusCoordinate(rotatedY - halfSideRotated),
                    CameraHelper.toFocusCoordinate(rotatedX + halfSideRotated),
                    CameraHelper.toFocusCoordinate(rotatedY + halfSideRotated));
            // Set focus areas
            params.setFocusAreas(Collections.singletonList(new Camera.Area(focusRect, 300)));
        }
        try {
            localCamera.setParameters(params);
            // Runs one auto focus; the shared callback restores continuous focus when it finishes.
            localCamera.autoFocus(ContinuousFocusCallback.getInstance());
        } catch (final Exception ignored) {
            // If the camera rejects the area or the auto focus, fall back to continuous-picture
            // focus.
            CameraHelper.applyFocusMode(localCamera, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
    }

    @Override
    public final void takePicture(final PhotoCallback callback) {
        log("take picture");
        if (isState(CameraState.PREVIEW_STARTED) && camera != null) {
            // Taking a picture stops the preview, so the state drops to OPENED; another picture is
            // refused until startPreview sets PREVIEW_STARTED again.
            setState(CameraState.OPENED);
            camera.takePicture(null, null, PictureTakenCallback.create(this, callback));
        }
    }

    @Override
    public final void getFlashMode2(final FlashModeCallback callback) {
        log("get flash mode");
        if (isAnyState(CameraState.OPENED, CameraState.PREVIEW_STARTED)) {
            if (camera != null) {
                // The callback fires only when a camera is available; otherwise the caller gets no
                // answer.
                callback.onFlashMode(camera.getParameters().getFlashMode());
            }
        }
    }

    @Override
    public final void setFlashMode(final String flashMode, final FlashModeCallback callback) {
        log("set flash mode");
        if (isAnyState(CameraState.OPENED, CameraState.PREVIEW_STARTED)) {
            if (camera != null) {
                final Camera.Parameters params = camera.getParameters();
                // The callback fires only when the mode actually changes and is supported; an
                // equal or unsupported mode gives no callback.
                if (!flashMode.equals(params.getFlashMode())) {

                    final List<String> modes = params.getSupportedFlashModes();

                    if (modes != null && modes.contains(flashMode)) {
                        params.setFlashMode(flashMode);
                        camera.setParameters(params);
                        callback.onFlashMode(flashMode);
                    }
                }
            }
        }
    }

    @Override
    public final void onSurfaceChanged() {
        startPreview();
    }

    final void startPreview() {
        log("start preview");
        final Point viewSize = preview.getTextureSize();
        boolean okToPerformOperation = true;
        // Needs both an opened camera and a known texture size; a preview already in
        // PREVIEW_STARTED is left as it is, so a surface change does not restart it.
        if (!isState(CameraState.OPENED) || viewSize == null) {
            okToPerformOperation = false;
        } else {
            if (camera == null) {
                okToPerformOperation = false;
            }
        }
        if (!okToPerformOperation) {
            return;
        }
        try {
            camera.setPreviewTexture(preview.getSurfaceTexture());
            final List<Camera.Size> previewSizes = camera.getParameters().getSupportedPreviewSizes();
            CameraHelper.logSizes("Supported preview sizes", previewSizes);
            Point uncroppedSize = null;
            if (previewSizes != null && !previewSizes.isEmpty()) {
                final Camera.Size size = CameraHelper.chooseSize(previewSizes, viewSize, displayOrientation);
                new StringBuilder("Selected preview size: ").append(size.width).append("x").
                        append(size.height);
                final Camera.Parameters params = camera.getParameters();
                params.setPreviewSize(size.width, size.height);
                camera.setParameters(params);
                uncroppedSize = new Point(size.width, size.height);
            }
            if (uncroppedSize != null) {
                // Scales the preview size so its longer side is 1000: 1920x1080 gives factor
                // 1000/1920 and so 1000x563 after rounding, which then guides the picture size.
                final float factor = (float) maxPreviewSize / Math.max(uncroppedSize.x, uncroppedSize.y);
                final Point previewSize = new Point(Math.round(uncroppedSize.x * factor),
                        Math.round(uncroppedSize.y * factor));
                CameraHelper.configurePictureSize(camera, previewSize);
                new StringBuilder("setPreviewSize: ").append(uncroppedSize);
                preview.previewSize = uncroppedSize;
                preview.cameraDisplayRotation = displayOrientation;
                preview.adjustAspectRatio();
            }
            camera.startPreview();
            setState(CameraState.PREVIEW_STARTED);
        } catch (final IOException e) {
            setState(CameraState.ERROR);
            if (listener != null) {
                listener.onCameraError();
            }
        }
    }

    @Override
    public final void stopPreview() {
        log("protected stop preview");
        if (isAnyState(CameraState.OPENED, CameraState.PREVIEW_STARTED)) {
            if (camera != null) {
                camera.stopPreview();
            }
        }
    }


}
