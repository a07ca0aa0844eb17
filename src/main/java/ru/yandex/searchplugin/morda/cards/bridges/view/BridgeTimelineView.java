/*
 * Draws a vertical cursor at the current time of day across a timeline from startMinute to
 * endMinute. onSizeChanged derives dp per minute and a redraw interval from the width, and
 * updateCursor places the line. While the view is attached, CursorTicker repeats updateCursor and
 * invalidate on the handler at that interval. Display metrics and the line paint are static and
 * shared by all instances until resetResources clears them.
 */
package ru.yandex.searchplugin.morda.cards.bridges.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import java.util.Calendar;

public class BridgeTimelineView extends View {

    private static volatile DisplayMetrics displayMetrics;
    private static volatile Paint linePaint;

    private int viewWidth;

    private int viewHeight;

    private float pixelsPerMinute = 1.0f;

    private RectF cursorRect = new RectF();

    int updateInterval = 1000;
    Handler handler = new Handler();
    Runnable ticker = new CursorTicker(this);

    /**
     * These are minutes since midnight, matched against the clock in updateCursor. Set them before
     * the view is sized, because onSizeChanged reads them.
     */
    public int startMinute;
    public int endMinute;

    public BridgeTimelineView(Context context) {
        super(context);
        initResources();
    }

    public BridgeTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    /**
     * Clearing the metrics also lets the next initResources rebuild the paint, because the paint
     * check sits inside the metrics check.
     */
    public static void resetResources() {
        displayMetrics = null;
        linePaint = null;
    }

    public final void initResources() {
        if (displayMetrics == null) {
            synchronized (BridgePictureView.class) {
                if (displayMetrics == null) {
                    displayMetrics = getResources().getDisplayMetrics();
                }
            }

            if (linePaint == null) {
                synchronized (BridgeTimelineView.class) {
                    if (linePaint == null) {
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        paint.setColor(0xffffda2e);
                        paint.setStrokeWidth(
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, displayMetrics));
                        paint.setStyle(Paint.Style.FILL);
                        linePaint = paint;
                    }
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The ticker runs while the view is attached, one chain however often it is bound.
        handler.removeCallbacks(ticker);
        handler.postDelayed(ticker, updateInterval);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(ticker);
    }

    private static float dpToPx(float value) {
        return value / displayMetrics.density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;

        // This gives dp per minute, or -1 when the span is empty or reversed. For example, 1080 px
        // at density 3 over 720 minutes gives 0.5, and the interval is then 1 * 60000 / 0.5 =
        // 120000 ms. With -1 the interval goes negative and the 60000 floor applies.
        pixelsPerMinute = endMinute - startMinute > 0 ? dpToPx(viewWidth) / (endMinute - startMinute) : -1;

        // Redraw when the cursor has moved about 3 dp, but no more than once a minute.
        updateInterval = Math.max((int) (dpToPx(3) * 60 * 1000 / pixelsPerMinute), 60000);
        updateCursor();
    }

    final void updateCursor() {
        Calendar instance = Calendar.getInstance();
        // For example, at 13:30 with startMinute 720, x = 90 minutes, which is 45 dp at 0.5 dp per
        // minute and 135 px on a density-3 screen. The rect has zero width and spans the full
        // height.
        int x = (instance.get(Calendar.HOUR_OF_DAY) * 60 + instance.get(Calendar.MINUTE) - startMinute);
        cursorRect.left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, x * pixelsPerMinute, displayMetrics);
        cursorRect.right = cursorRect.left;
        cursorRect.top = 0;
        cursorRect.bottom = viewHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawLine(cursorRect.left, cursorRect.top, cursorRect.right, cursorRect.bottom, linePaint);
    }

    static final class CursorTicker
            implements Runnable {

        final BridgeTimelineView view;

        CursorTicker(BridgeTimelineView timelineView) {
            super();
            this.view = timelineView;
        }

        @Override
        public final void run() {
            view.updateCursor();

            view.invalidate();
            // Each repost reads updateInterval again, so a new interval from onSizeChanged applies
            // from the next tick. onDetachedFromWindow ends the chain.
            view.handler.postDelayed(this, view.updateInterval);
        }
    }
}
