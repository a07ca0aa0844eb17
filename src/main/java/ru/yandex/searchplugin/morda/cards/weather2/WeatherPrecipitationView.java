/*
 * Draws up to two precipitation layers and redraws them on a fixed 30 ms timer. The layers are
 * public fields set from outside; onDraw draws the primary layer first, so the secondary one
 * paints over it. Frames are posted as message 0 to a handler built around
 * PrecipitationViewHandler while at least one layer is set, the view is attached and it is shown,
 * and the getters and postNextFrame give that callback the layers and the next frame.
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

import unnamed.PrecipitationRenderer;
import unnamed.PrecipitationViewHandler;

public class WeatherPrecipitationView extends View {
    /**
     * Assigning a layer does not re-check the animation; callers must then call
     * updateAnimationState.
     */
    public PrecipitationRenderer primaryLayer;
    public PrecipitationRenderer secondaryLayer;
    private Handler handler;
    private boolean attached;
    private boolean animating;

    public WeatherPrecipitationView(Context context) {
        super(context);
        initView();
    }

    public WeatherPrecipitationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WeatherPrecipitationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WeatherPrecipitationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        setWillNotDraw(false);
        handler = new Handler(new PrecipitationViewHandler(this, (byte) 0));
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
        if (primaryLayer != null) {
            primaryLayer.draw(canvas);
        }
        if (secondaryLayer != null) {
            secondaryLayer.draw(canvas);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Unlike the other weather views, this re-checks for changes reported by any view in the
        // hierarchy, not only itself.
        updateAnimationState();
    }

    public final void updateAnimationState() {
        // Either layer alone is enough to animate.
        boolean shouldAnimate = (primaryLayer != null || secondaryLayer != null) && attached && isShown();
        if (!animating && shouldAnimate) {
            animating = true;
            scheduleFrame();
        } else if (animating && !shouldAnimate) {
            animating = false;
            handler.removeMessages(0);
        }
    }

    private void scheduleFrame() {
        // A 30 ms delay allows at most about 33 frames per second.
        handler.sendMessageDelayed(Message.obtain(handler, 0), 30);
    }

    // Accessors used by the handler callback.
    public static PrecipitationRenderer getPrimaryLayer(WeatherPrecipitationView view) {
        return view.primaryLayer;
    }

    public static PrecipitationRenderer getSecondaryLayer(WeatherPrecipitationView view) {
        return view.secondaryLayer;
    }

    public static void postNextFrame(WeatherPrecipitationView view) {
        view.scheduleFrame();
    }
}
