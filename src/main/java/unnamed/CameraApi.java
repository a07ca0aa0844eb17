package unnamed;

public interface CameraApi {
    void addStateListener(CameraStateListener listener);

    void setPreviewRegion(float x, float y, float width, float height);

    void open();

    void close();

    void startPreview();

    void takePhoto(PhotoCallback callback);

    void setFlashModeCallback(FlashModeCallback callback);

    void setFlashMode(String mode, FlashModeCallback callback);
}
