/*
 * Column of the bridge picture that draws a start label at its left edge and an end label at its
 * right edge, each joined to the column by a four-point curve. layoutInto adds one BridgeText and
 * one BridgeCurve per label to the shared drawable list and returns the taller of the two label
 * heights. Points and rects pass through the BridgeLayoutHost, which also supplies a vertical
 * offset for the curve's far end.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.List;

import ru.yandex.searchplugin.morda.cards.bridges.view.BridgePictureView;

public final class BridgeLabel implements BridgeColumnSpec {
    /**
     * Holds the constructor's width argument; getWidth returns it and every layout computation
     * uses it as the column width.
     */
    private final int index;
    private final String startText;
    private final String endText;
    private float scale;
    private BridgeLayoutHost mapper;

    public BridgeLabel(BridgeLayoutHost mapper, int width, String startText, String endText, float scale) {
        this.mapper = mapper;
        this.index = width;
        this.startText = startText;
        this.endText = endText;
        this.scale = scale;
    }

    @Override
    public final int getWidth() {
        return index;
    }

    @Override
    public final float layoutInto(int leftOffset, List<BridgeDrawable> list) {
        float first = layoutLabel(leftOffset, true, list);
        float last = layoutLabel(leftOffset, false, list);
        return Math.max(first, last);
    }

    /**
     * With ox 100, index 40 and scale 1, the left label gets path 100 and x 116.5, and the right
     * label gets path 123.5 and x 140. This leaves a gap of 7/scale between the two inner ends,
     * centered on the column.
     */
    private float layoutLabel(int ox, boolean left, List<BridgeDrawable> drawables) {
        float path;
        float x;
        if (left) {
            x = ((float) ox) + ((((float) index) - (7.0f / scale)) / 2.0f);
            path = (float) ox;
        } else {
            path = ((float) ox) + ((((float) index) + (7.0f / scale)) / 2.0f);
            x = ((float) index) + ((float) ox);
        }
        int labelX = (int) x;
        int pathX = (int) path;
        int labelY;
        String text;
        Point pt;
        // The left label is anchored at path and the right label at x; each point goes through the
        // host's fillSize before it is used.
        if (left) {
            labelY = pathX;
            text = startText;
            pt = new Point(labelY, 0);
            mapper.fillSize(pt);
        } else {
            labelY = labelX;
            text = endText;
            pt = new Point(labelY, 0);
            mapper.fillSize(pt);
        }
        Rect bounds = new Rect();
        Paint textPaint = BridgePictureView.getLabelPaint();
        int length = text.length();
        textPaint.getTextBounds(text, 0, length, bounds);
        int width = bounds.right - bounds.left;

        // Shifting by the text width makes the right label end at its anchor instead of starting
        // there.
        if (!left) {
            pt.x -= width;
        }

        BridgeText labelText = new BridgeText(pt.x, pt.y, text, width);
        drawables.add(labelText);

        int lineWidth = BridgePictureView.getLineWidth();
        // Both labels pass the same span, (index - 7/scale) / 2, which is 16.5 in the example
        // above.
        float offset = this.mapper.computeOffset(x - path, index);

        // The start rect is a 15-unit vertical segment at path, and the end rect is one at x
        // raised by the host offset. Both are mapped by the host before their corners become curve
        // points.
        RectF startRect = new RectF(path, 15.0f, path, 0.0f);
        this.mapper.fillRect(startRect);
        RectF endRect = new RectF(x, offset + 0.0f, x, offset + 15.0f);
        this.mapper.fillRect(endRect);

        float[] points = new float[8];

        // The left curve runs start top, start bottom, end top, end bottom. The right curve pairs
        // the start rect's x with the end rect's y and the reverse, which gives the mirrored
        // shape.
        if (left) {
            points[0] = startRect.left;
            points[1] = startRect.top;

            points[2] = startRect.right;
            points[3] = startRect.bottom;

            points[4] = endRect.left;
            points[5] = endRect.top;

            points[6] = endRect.right;
            points[7] = endRect.bottom;
        } else {
            points[0] = startRect.left;
            points[1] = endRect.bottom;

            points[2] = startRect.left;
            points[3] = endRect.top;

            points[4] = endRect.right;
            points[5] = startRect.bottom;

            points[6] = endRect.right;
            points[7] = startRect.top;
        }

        // Every y is shifted by the grid line width.
        points[1] += lineWidth;
        points[3] += lineWidth;
        points[5] += lineWidth;
        points[7] += lineWidth;

        BridgeCurve tline = new BridgeCurve(points);
        drawables.add(tline);

        // getHeight is read before any offset call, as BridgeCurve requires; the label text size
        // is added on top.
        return tline.getHeight() + BridgePictureView.getTextSize();
    }
}
