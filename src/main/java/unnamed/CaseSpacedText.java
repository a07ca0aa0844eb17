/*
 * Renders a fixed string, optionally upper-cased and with a spacing character between letters, as
 * chosen by the bit flags passed as index, with padding on both sides. Width, height and drawing
 * all go through format. Format caches the string for the last nonzero flag set, so repeated
 * measure and draw calls with one index reuse one formatted string.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;

/** Text with case and character spacing customizations. */
public final class CaseSpacedText implements TextPartRenderer {
    private final String text;
    private final int cachedIndex = -1;
    private int padding;
    private boolean dirty = false;
    private int cachedMode;
    private String cachedText;

    public CaseSpacedText(final String text, final int padding) {
        this.text = text;
        this.padding = padding;
    }

    @Override
    public final int measureWidth(TextPaint paint, int index) {
        final String f = format(index);
        // Width is the padding on the left and right plus the rounded-up text width; e.g. padding
        // 4 and a measured width of 20.3 give 8 + 21 = 29.
        int width = padding * 2;
        width += Math.ceil(paint.measureText(f));
        return width;
    }

    @Override
    public final float measureHeight(TextPaint paint, int index) {
        final String f = format(index);
        // BOUNDS is one static Rect shared by every instance, so it is filled and read within this
        // one call.
        paint.getTextBounds(f, 0, f.length(), BOUNDS);
        return BOUNDS.top + BOUNDS.bottom;
    }

    @Override
    public final void drawText(Canvas canvas, TextPaint paint, float leftCoord, float vertCoord, int index) {
        String cs = format(index);
        // Shifting by padding places the text inside the left padding that measureWidth counts.
        canvas.drawText(cs, leftCoord + padding, vertCoord, paint);
    }

    /** Applies upper case and letter spacing flags to the text; the last result is cached. */
    private String format(int index) {
        // Flag set 0 returns the raw text without touching the cache.
        if (index == 0) {
            return text;
        }
        // The cache holds a single entry, so alternating between two nonzero flag sets reformats
        // the text each time.
        if (cachedMode == index && cachedText != null) {
            return cachedText;
        }

        cachedMode = index;
        cachedText = text;

        // Bit 1 upper-cases the text.
        if ((index & 1) != 0) {
            cachedText = cachedText.toUpperCase();
        }

        String charSeparator = null;
        if ((index & 2) != 0) {
            charSeparator = "\u2006";
        }

        // Bit 4 is checked after bit 2, so when both are set its separator wins.
        if ((index & 4) != 0) {
            charSeparator = "\u200a";
        }

        if (charSeparator != null && !cachedText.isEmpty()) {
            final StringBuilder builder = new StringBuilder();
            // The separator follows every character except the last; e.g. flags 3 on "ab" give
            // "AB" and then "A", separator, "B".
            for (int i = 0; i < cachedText.length() - 1; i++) {
                builder.append(cachedText.charAt(i)).append(charSeparator);
            }
            // Text is non-empty here, so the last character exists.
            builder.append(cachedText.charAt(cachedText.length() - 1));
            cachedText = builder.toString();
        }

        return cachedText;
    }

    @Override
    public final String toString() {
        return text;
    }

    private static final Rect BOUNDS = new Rect();
}
