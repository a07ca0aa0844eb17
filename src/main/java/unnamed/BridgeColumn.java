/*
 * Lays out one column as a single band: the host fills in a rectangle spanning the column's width,
 * both edges are shifted by the picture's line width, and the result is wrapped as a drawable,
 * appended to the caller's list, and its height returned.
 */
package unnamed;

import android.graphics.RectF;

import java.util.List;

import ru.yandex.searchplugin.morda.cards.bridges.view.BridgePictureView;

public final class BridgeColumn implements BridgeColumnSpec {
    private BridgeLayoutHost host;
    private int width;

    public BridgeColumn(BridgeLayoutHost host, int width) {
        this.host = host;
        this.width = width;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }

    @Override
    public final float layoutInto(int left, List<BridgeDrawable> into) {
        RectF rect = new RectF((float) left, 15.0f, (float) (this.width + left), 0.0f);
        this.host.fillRect(rect);
        // Both edges move by the same amount, so the gap between them that the host set is kept
        // and only the position changes.
        rect.top += (float) BridgePictureView.getLineWidth();
        rect.bottom += (float) BridgePictureView.getLineWidth();
        BridgeDrawable drawable = new BridgeRectItem(rect);
        into.add(drawable);
        return drawable.getHeight();
    }
}
