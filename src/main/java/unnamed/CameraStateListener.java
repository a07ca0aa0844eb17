package unnamed;

public interface CameraStateListener {
    void onOpened();
    void onClosed();
}
