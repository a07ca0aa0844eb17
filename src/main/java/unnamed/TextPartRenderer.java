/*
 * Measuring and drawing take the same transform, so a title must be drawn with the transform it
 * was measured with for the sizes to match.
 */
package unnamed;

import android.graphics.Canvas;
import android.text.TextPaint;

/** Measures and draws a tab title; the int is the text transform (case) the header uses. */
public interface TextPartRenderer {
    int measureWidth(TextPaint paint, int transform);

    float measureHeight(TextPaint paint, int transform);

    void drawText(Canvas canvas, TextPaint paint, float left, float baseline, int transform);
}
