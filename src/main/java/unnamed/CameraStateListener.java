/*
 * Camera-open callback with two outcomes, success or error, carrying no details.
 */
package unnamed;

/** Told when the camera has opened or failed to. */
public interface CameraStateListener {
    void onCameraOpened();

    void onCameraError();
}
