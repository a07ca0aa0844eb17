/*
 * Shows a camera preview in a TextureView and keeps it rotated and scaled so it fills the view
 * without distortion. Surface callbacks record the texture size and tell the CameraCallbacks
 * listener when the surface appears or goes away. Callers set previewSize and
 * cameraDisplayRotation directly. adjustAspectRatio combines those with the display rotation from
 * setSurfaceRotation into one transform matrix. It runs when the size changes, when the rotation
 * changes, or when a caller invokes it.
 */
package ru.yandex.searchplugin.camera;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import unnamed.CameraCallbacks;

public class CameraPreview extends TextureView
        implements TextureView.SurfaceTextureListener {

    private CameraCallbacks listener;

    private Point textureSize;
    public Point previewSize;

    private int surfaceRotation;
    public int cameraDisplayRotation;
    /**
     * Scale applied along the stretched axis by the last adjustAspectRatio; 1 when the ratios
     * match or before any transform.
     */
    private float fillScale = 1.0f;

    public CameraPreview(final Context context) {
        this(context, null);
    }

    public CameraPreview(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, final int height) {
        // Only stores the size; no transform is set here, so adjustAspectRatio still has to run
        // once previewSize is known.
        textureSize = new Point(width, height);
        if (listener != null) {
            listener.onSurfaceAvailable();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(final SurfaceTexture surface, final int width, final int height) {
        textureSize = new Point(width, height);
        adjustAspectRatio();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(final SurfaceTexture surface) {
        if (listener != null) {
            listener.stopPreview();
        }
        // Returning true lets the TextureView release the SurfaceTexture itself after the preview
        // is stopped.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(final SurfaceTexture surface) {
        // no op
    }

    /**
     * Does nothing until both sizes are known and nonzero, which also keeps the ratio divisions
     * below from dividing by zero.
     */
    public final void adjustAspectRatio() {
        if (previewSize != null && textureSize != null) {
            final Point pPreviewSize = previewSize;
            final Point pTextureSize = textureSize;
            final float pWidth = pTextureSize.x;
            final float pHeight = pTextureSize.y;
            float pPreviewWidth = pPreviewSize.x;
            float pPreviewHeight = pPreviewSize.y;
            if (pWidth == 0 || pHeight == 0 || pPreviewWidth == 0 || pPreviewHeight == 0) {
                return;
            }

            final android.graphics.Matrix matrix = new android.graphics.Matrix();
            final android.graphics.RectF textureRectF = new android.graphics.RectF(0, 0, pWidth, pHeight);
            final float centerX = textureRectF.centerX();
            final float centerY = textureRectF.centerY();
            final int rotationDegrees = getSurfaceRotationDegrees();

            // Swaps the preview size when camera and display rotations differ by a multiple of
            // 180. Display 0 with camera 90 gives -90, so no swap; both 0 give a swap.
            if ((rotationDegrees - cameraDisplayRotation) % 180 == 0) {
                final float tmp = pPreviewWidth;
                pPreviewWidth = pPreviewHeight;
                pPreviewHeight = tmp;
            }

            if (rotationDegrees % 180 != 0) {
                // For a 90 or 270 degree turn, the texture is first mapped onto a rectangle with
                // width and height exchanged, centred on the same point. After rotation the
                // content then spans the view's real width and height.
                final android.graphics.RectF previewRectF = new android.graphics.RectF(0, 0, pHeight, pWidth);
                previewRectF.offset(centerX - previewRectF.centerX(), centerY - previewRectF.centerY());
                matrix.setRectToRect(textureRectF, previewRectF,
                        android.graphics.Matrix.ScaleToFit.FILL);
            }

            // Rotate the preview
            matrix.postRotate(rotationDegrees, centerX, centerY);

            final float previewRatio = pPreviewHeight / pPreviewWidth;
            final float viewRatio = pWidth / pHeight;
            // Only one axis is scaled, since the other postScale factor multiplies out to 1.
            // Example: view 1080x1920, preview 1280x960 gives ratios 0.75 and 0.5625, so x scales
            // by 960*(1920/1280)/1080 = 1.333 and y by 1.0, cropping the sides.
            if (Math.abs(previewRatio - viewRatio) < 0.001f) {
                // Just rotate the preview, since sizes are the same
                fillScale = 1.0f;
            } else if (previewRatio > viewRatio) {
                // Stretch width to cover full view width
                fillScale = pPreviewHeight * (pHeight / pPreviewWidth) / pWidth;
                matrix.postScale(fillScale, fillScale * (pWidth / pPreviewHeight * pPreviewWidth / pHeight), centerX, centerY);
            } else {
                // Stretch height to cover full view height
                fillScale = pWidth / pPreviewHeight * pPreviewWidth / pHeight;
                matrix.postScale(fillScale * (pHeight / pPreviewWidth * pPreviewHeight / pWidth), fillScale, centerX, centerY);
            }
            setTransform(matrix);
        }
    }


    public void setListener(final CameraCallbacks listener) {
        this.listener = listener;
    }

    public Point getTextureSize() {
        return textureSize;
    }

    public void setSurfaceRotation(final int displayRotation) {
        surfaceRotation = displayRotation;
        adjustAspectRatio();
    }

    public int getSurfaceRotationDegrees() {
        int degrees = 0;
        // Maps the display rotation the opposite way so the preview is counter-rotated: 90 becomes
        // 270 and 270 becomes 90; any other value gives 0.
        switch (surfaceRotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 270;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 90;
                break;
        }
        return degrees;
    }

    public float getFillScale() {
        return fillScale;
    }
}
