/*
 * Draws its text shifted by a settable X/Y offset while reserving the width of the unshifted text,
 * so the surrounding layout does not move.
 */
package ru.yandex.speechkit.internal;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class OffsetSpan extends ReplacementSpan {

    private float translationX;
    private float translationY;

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width ignores the translation and fm is left unchanged, so line height stays the
        // same and shifted glyphs may overlap neighbours.
        return (int)paint.measureText(text, start, end);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // y is the baseline, so translationY moves the glyphs relative to the baseline.
        canvas.drawText(text, start, end, x + translationX, y + translationY, paint);
    }

    public void setTranslationX(float translationX) {
        this.translationX = translationX;
    }

    public void setTranslationY(float translationY) {
        this.translationY = translationY;
    }
}
