/*
 * A replacement span that reports a width for its text range based on whether a query string
 * occurs in it. It then draws the range as plain text with the given paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public final class HighlightSpan extends ReplacementSpan {

    private final String query;

    public HighlightSpan(final String query) {
        this.query = query;
    }

    @Override
    public int getSize(final Paint paint, final CharSequence text, final int start, final int end, final Paint.FontMetricsInt fm) {
        final String originalString = text.toString().substring(start, end);
        // The search runs only inside the span's own range, start inclusive and end exclusive, of
        // the full text.
        final int index = originalString.indexOf(query);

        // When the query is found, the width comes from the prefix before the match and from the
        // query itself. Each measurement is cut to an int before the two are added.
        if (index != -1) {
            final String subStr = originalString.substring(0, index);
            return (int) paint.measureText(subStr, 0, subStr.length()) * 2
                    + (int) paint.measureText(query, 0, query.length());
        } else {
            // No match: the width is simply the measured width of the whole range.
            return (int) paint.measureText(text, start, end);
        }
    }

    @Override
    public void draw(final Canvas canvas, final CharSequence text, final int start, final int end, final float x, final int top, final int y, final int bottom, final Paint paint) {
        // Drawing does no highlighting of its own; the range is drawn unchanged at the baseline y.
        canvas.drawText(text, start, end, x, y, paint);
    }
}
