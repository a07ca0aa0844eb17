/*
 * Photos and flash modes come back through callback objects rather than return values, and focusAt
 * takes the tap point together with the root view's size.
 */
package unnamed;

/** The camera behind the image search screen: opened for a state listener, focused, asked for a photo and its flash. */
public interface CameraApi {
    void open(CameraStateListener listener);

    void close();

    void destroy();

    void focusAt(float x, float y, float rootWidth, float rootHeight);

    void takePicture(PhotoCallback callback);

    void getFlashMode2(FlashModeCallback callback);

    void setFlashMode(String mode, FlashModeCallback callback);
}
