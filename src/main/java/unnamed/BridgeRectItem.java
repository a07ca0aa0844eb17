/*
 * A band rectangle painted with the picture's band paint; offset moves it from layout to drawing
 * coordinates by shifting it, then mirroring it about a base line.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;

import ru.yandex.searchplugin.morda.cards.bridges.view.BridgePictureView;

public final class BridgeRectItem implements BridgeDrawable {
    private final RectF rect;

    BridgeRectItem(RectF rect) {
        this.rect = rect;
    }

    @Override
    public final void offset(float baseLineY, float shiftY) {
        RectF rectF = this.rect;
        // For example, base 100, shift 5, top 15 and bottom 0 become 20 and 5 after the shift,
        // then 80 and 95 after the mirror.
        rectF.top += shiftY;
        rectF.bottom += shiftY;
        // mirror the shifted rect around the base line
        this.rect.top = baseLineY - this.rect.top;
        this.rect.bottom = baseLineY - this.rect.bottom;
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawRect(this.rect, BridgePictureView.getBandPaint());
    }

    @Override
    public final float getHeight() {
        // The edges may be in either order depending on whether offset has run, so the larger one
        // is taken.
        return Math.max(this.rect.top, this.rect.bottom);
    }
}
