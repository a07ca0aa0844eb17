/*
 * Paints a full-canvas flash colour plus a randomly placed and tilted lightning bolt whenever a
 * renderer exists and the drawing flag is set. setLightningEnabled creates or drops the
 * LightningRenderer, and animation runs only while it exists, the view is attached and it is
 * shown. Starting picks a flash count of 1 to 3 and posts message 0 after 5000 ms; the static
 * accessors post message 1 after 50 ms or message 0 after 200 ms, toggle drawing, lower the count
 * and restart the sequence, and they are handed to the WeatherLightningHandler callback. Stopping
 * removes both message kinds.
 */
package ru.yandex.searchplugin.morda.cards.weather2;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import unnamed.LightningRenderer;
import unnamed.WeatherMathUtils;
import unnamed.WeatherLightningHandler;

public class WeatherLightningView extends View {
    /**
     * Null means lightning is off; only setLightningEnabled changes it at runtime.
     */
    private LightningRenderer lightning;
    /**
     * onDraw paints only while true; it is set through setDrawing and starts true in the layout
     * editor.
     */
    private boolean drawing;
    /**
     * Flashes left in the current sequence, 1 to 3 at its start and lowered by
     * decrementFlashCount.
     */
    private int flashCount;
    private Handler handler;
    private boolean attached;
    private boolean animating;

    public WeatherLightningView(Context context) {
        super(context);
        initView();
    }

    public WeatherLightningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WeatherLightningView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WeatherLightningView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        setWillNotDraw(false);
        handler = new Handler(new WeatherLightningHandler(this, (byte) 0));
        if (isInEditMode()) {
            lightning = new LightningRenderer(getResources().getDisplayMetrics());
            drawing = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        updateAnimationState();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        updateAnimationState();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lightning != null) {
            if (drawing) {
                LightningRenderer renderer = lightning;
                // Covers the whole canvas with the flash colour before the bolt is drawn.
                canvas.drawColor(LightningRenderer.FLASH_COLOR);
                // Keeps the bolt an eighth of the height away from the side edges: height 400
                // gives 50.
                float margin = canvas.getHeight() / 8.0f;
                // Horizontal shift of the bolt's end from a random tilt angle
                float horizontalShift = (float) Math.tan(WeatherMathUtils.randomInRange(-LightningRenderer.MAX_ANGLE, LightningRenderer.MAX_ANGLE)) * canvas.getHeight();
                // Chooses the start so that both the top and bottom ends stay within the margins:
                // width 300, margin 50 and shift 40 give a start in 50..210 and an end in 90..250,
                // while a shift of -40 gives a start in 90..250.
                float startX = WeatherMathUtils.randomInRange((horizontalShift >= 0f ? 0f : -horizontalShift) + margin,
                        (horizontalShift >= 0f ? canvas.getWidth() - horizontalShift : canvas.getWidth()) - margin);
                // nextInt(2) passes either 0 or 1 to drawLightning.
                renderer.drawLightning(canvas, startX, 0f, horizontalShift + startX, canvas.getHeight(), margin,
                        WeatherMathUtils.random().nextInt(2), renderer.strokeWidth);
            }
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Visibility changes reported for ancestors are ignored here.
        if (changedView == this) {
            updateAnimationState();
        }
    }

    /**
     * Enabling twice keeps the existing renderer; disabling drops it, and invalidate then clears
     * any flash still on screen.
     */
    public void setLightningEnabled(boolean enabled) {
        if (lightning == null && enabled) {
            lightning = new LightningRenderer(getResources().getDisplayMetrics());
        } else if (lightning != null && !enabled) {
            lightning = null;
        }

        invalidate();
        updateAnimationState();
    }

    private void updateAnimationState() {
        boolean shouldAnimate = lightning != null && attached && isShown();
        if (!animating && shouldAnimate) {
            animating = true;
            startFlashSequence();
        } else if (animating && !shouldAnimate) {
            animating = false;
            handler.removeMessages(0);
            // Both message kinds are posted, so both must be removed to stop the sequence.
            handler.removeMessages(1);
        }
    }

    private void startFlashSequence() {
        // nextInt(3) yields 0 to 2, so each sequence has 1 to 3 flashes.
        flashCount = 1 + WeatherMathUtils.random().nextInt(3);
        // Waits five seconds before the sequence begins.
        scheduleMessage(5000);
    }

    private void scheduleMessage(long delay) {
        handler.sendMessageDelayed(Message.obtain(handler, 0), delay);
    }

    // Accessors used by the handler callback.
    public static void scheduleFlashMessage(WeatherLightningView view) {
        view.handler.sendMessageDelayed(Message.obtain(view.handler, 1), 50L);
    }

    /**
     * Returns the value it was given.
     */
    public static boolean setDrawing(WeatherLightningView view, boolean drawing) {
        view.drawing = drawing;
        return drawing;
    }

    public static LightningRenderer getLightning(WeatherLightningView view) {
        return view.lightning;
    }

    /**
     * Returns the new, lowered count.
     */
    public static int decrementFlashCount(WeatherLightningView view) {
        return --view.flashCount;
    }

    public static void scheduleNextFlash(WeatherLightningView view) {
        view.scheduleMessage(200L);
    }

    public static void restartFlashSequence(WeatherLightningView view) {
        view.startFlashSequence();
    }
}
