/*
 * Contract for the surface lifecycle; all three methods take no arguments.
 */
package unnamed;

/** Told by the camera preview when its surface comes, changes and goes. */
public interface CameraCallbacks {
    void onSurfaceAvailable();

    void onSurfaceChanged();

    void stopPreview();
}
