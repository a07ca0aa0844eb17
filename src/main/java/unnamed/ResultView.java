/*
 * Implemented by results containers so the kept search's lifecycle can drive them; isShown lets
 * that lifecycle query the current state.
 */
package unnamed;

/**
 * The view a kept search's lifecycle gives a results container: shown, hidden, made visible and
 * destroyed with it.
 */
public interface ResultView {
    void show();

    void hide();

    void destroy();

    boolean isShown();

    void setVisible(boolean visible);
}
