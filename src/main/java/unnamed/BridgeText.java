/*
 * Text drawable for bridge labels, drawn at (x, y) with the shared label paint.
 */
package unnamed;

import android.graphics.Canvas;

import ru.yandex.searchplugin.morda.cards.bridges.view.BridgePictureView;

public final class BridgeText implements BridgeDrawable {
    public final float endX;
    public float x;
    private final String text;
    private float y;

    BridgeText(float left, float y, String text, int width) {
        this.x = left;
        this.y = y;
        this.text = text;
        // endX is fixed here from the initial x plus the measured text width; it is not updated if
        // x changes later.
        this.endX = x + width;
    }

    @Override
    public final void offset(float paddingHeight, float selfHeight) {
        // Flips y against paddingHeight and ignores selfHeight; getHeight then returns the flipped
        // value.
        this.y = paddingHeight - y;
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawText(text, x, y, BridgePictureView.getLabelPaint());
    }

    @Override
    public final float getHeight() {
        return y;
    }
}
