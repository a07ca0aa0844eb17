/*
 * CustomViewController calls onExitFullscreen while hiding its custom view.
 */
package unnamed;

public interface FullscreenListener {
    void onEnterFullscreen();

    void onExitFullscreen();
}
