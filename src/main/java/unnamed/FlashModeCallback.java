/*
 * Receives the flash mode CameraController reads, or the one it has just applied.
 */
package unnamed;

public interface FlashModeCallback {
    void onFlashMode(final String flashMode);
}
