/*
 * Robolectric shadows that give the image-search flow what a device gives it. getNumberOfCameras
 * adds one back camera whenever the list is empty. open refuses without the CAMERA permission and
 * otherwise hands over to ShadowCamera. takePicture gives the jpeg callback real JPEG bytes.
 * Preview hands a TextureView its surface on its first sized layout, so a preview listener hears
 * onSurfaceTextureAvailable.
 */
package ru.yandex.searchplugin.browser;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.ByteArrayOutputStream;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Robolectric's camera hands an empty picture, which real (native) graphics can't decode; this
 * one hands a JPEG, as a device does. Robolectric's device has no camera until one is added: this
 * one has a back camera, as a phone has, and opens only with the camera permission. Set for every run in robolectric.properties: a shadow set
 * for one test would give it a sandbox of its own.
 */
@Implements(Camera.class)
public class ShadowCameraPicture extends ShadowCamera {
    /**
     * The Camera this shadow stands for, passed back to the jpeg callback as its source.
     */
    @RealObject
    private Camera camera;

    @Implementation
    protected static int getNumberOfCameras() {
        // Adding the camera again whenever the count is zero means every test finds one, without
        // setup of its own.
        if (ShadowCamera.getNumberOfCameras() == 0) { // the cameras added are cleared after each test
            Camera.CameraInfo back = new Camera.CameraInfo();
            back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            // The sensor is mounted at 90 degrees, as on a phone held upright.
            back.orientation = 90;
            // Index 0 is what open() and open(0) ask for.
            addCameraInfo(0, back);
        }
        return ShadowCamera.getNumberOfCameras();
    }

    /** The camera service refuses an app the user has not allowed the camera, as a device's does. */
    @Implementation
    protected static Camera open(int cameraId) {
        // Reads the application's permission, which tests grant with grantPermissions.
        if (RuntimeEnvironment.getApplication().checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            throw new RuntimeException("Fail to connect to camera service");
        }
        return ShadowCamera.open(cameraId);
    }

    @Implementation
    protected static Camera open() {
        // The no-argument open maps to id 0, the back camera added above.
        return open(0);
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        // Passing null as the jpeg callback keeps Robolectric's empty picture from reaching it,
        // while shutter and raw still go through the superclass.
        super.takePicture(shutter, raw, null);
        if (jpeg != null) {
            // A 640×480 grey frame compressed at quality 80 gives JPEG bytes that real decoders
            // accept. The callback runs at once, on the caller's thread.
            Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.RGB_565);
            photo.eraseColor(Color.GRAY);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 80, out);
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }

    /**
     * Robolectric draws no TextureView, so none gets the surface a device gives it in its first
     * frame; this one gets it once laid out with a size (the camera preview shows on it).
     */
    @Implements(TextureView.class)
    public static class Preview extends ShadowTextureView {
        @RealObject
        private TextureView view;

        @Implementation
        protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
            // The @Direct reflector calls TextureView's own onSizeChanged, not this shadow again,
            // so the framework's handling still runs.
            reflector(TextureViewReflector.class, view).onSizeChanged(width, height, oldWidth, oldHeight);
            // This runs only once per view. After setSurfaceTexture the texture is non-null, so
            // later size changes skip it. With no listener yet, a later size change tries again.
            if (view.getSurfaceTexture() == null && view.getSurfaceTextureListener() != null) {
                view.setSurfaceTexture(new SurfaceTexture(0));
                view.getSurfaceTextureListener().onSurfaceTextureAvailable(view.getSurfaceTexture(), width, height);
            }
        }
    }

    /**
     * Lets the reflector reach the real TextureView method that the shadow replaces.
     */
    @ForType(TextureView.class)
    interface TextureViewReflector {
        @Direct
        void onSizeChanged(int width, int height, int oldWidth, int oldHeight);
    }
}
