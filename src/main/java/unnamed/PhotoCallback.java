/*
 * Receives JPEG bytes with the rotation, in degrees, that PictureTakenCallback derives for them.
 */
package unnamed;

public interface PhotoCallback {
    void onPhotoData(final byte[] jpegData, final int jpegOrientation);
}
