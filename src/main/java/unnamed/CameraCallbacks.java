package unnamed;

public interface CameraCallbacks {
    void onCameraReady();
    void onCameraError();
}
