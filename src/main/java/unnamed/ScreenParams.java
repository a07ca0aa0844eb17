/*
 * Immutable; the fields are set once, read directly and never checked.
 */
package unnamed;

/**
 * The card area the home screen asks the server to lay out for: width, height, the height of the
 * second row, all in pixels, and the display's density.
 */
final class ScreenParams {
    final int width;
    final int height;
    final float scaleFactor;
    final int secondaryHeight;

    ScreenParams(int width, int height, float scaleFactor, int secondaryHeight) {
        this.width = width;
        this.height = height;
        this.scaleFactor = scaleFactor;
        this.secondaryHeight = secondaryHeight;
    }
}
