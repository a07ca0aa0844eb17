/*
 * Draws a cloud texture as a row of horizontal tiles and scrolls them sideways by stepping a pixel
 * offset. The texture is a drawable resource wrapped in a CloudRenderer, but the bitmap that is
 * actually drawn comes from setCloudBitmap, except in the layout editor where it is rendered at
 * scale 1. Animation runs only while a bitmap is set, the view is attached and it is shown.
 * Starting resets the offset and posts a delayed message 0 to a handler built around
 * CloudsFrameCallback; stopping removes pending message 0. Static accessors expose the bitmap, the
 * offset and frame scheduling to code outside the instance.
 */
package ru.yandex.searchplugin.morda.cards.weather2;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import ru.yandex.searchplugin.R;

import unnamed.CloudRenderer;
import unnamed.CloudsFrameCallback;

public class WeatherCloudsView extends View {
    /**
     * While null, onDraw draws nothing and updateAnimationState will not start the animation.
     */
    public Bitmap cloudBitmap;
    public CloudRenderer cloudLayer;
    public Paint paint;
    public float scale;
    /**
     * Horizontal scroll in pixels, 0 or below, since decrementOffset only lowers it and onDraw
     * crops -offset pixels from the first tile; reset to 0 each time the animation starts.
     */
    private int offset;
    private Handler handler;
    /**
     * Frame interval in milliseconds, 250 divided by screen density and truncated: density 2 gives
     * 125, density 3 gives 83.
     */
    private int frameDelay;
    private boolean animating;
    private boolean attached;
    private Rect srcRect;
    private RectF dstRect;
    /**
     * Gap between tiles, 32dp in pixels, for example 64 at density 2.
     */
    private int spacing;

    public WeatherCloudsView(Context context) {
        super(context);
        initView();
    }

    public WeatherCloudsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WeatherCloudsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WeatherCloudsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Ensures onDraw is called for this custom view.
        setWillNotDraw(false);
        Drawable cloudsDrawable = ContextCompat.getDrawable(getContext(), R.drawable.search_app_widgets_weather__icons_bg_clouds);
        Bitmap cloudsTexture = null;
        if (cloudsDrawable instanceof BitmapDrawable) {
            cloudsTexture = ((BitmapDrawable) cloudsDrawable).getBitmap();
        }
        // Fails fast when the resource is not a BitmapDrawable or has no bitmap.
        if (cloudsTexture == null) {
            throw new RuntimeException("Texture for clouds cannot be resolved");
        }
        cloudLayer = new CloudRenderer(cloudsTexture);
        handler = new Handler(new CloudsFrameCallback(this, (byte) 0));
        srcRect = new Rect();
        dstRect = new RectF();
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        frameDelay = (int) (250f / getResources().getDisplayMetrics().density);
        paint = new Paint();
        // Gives the layout editor something to preview; at runtime cloudBitmap stays null until
        // setCloudBitmap is called.
        if (isInEditMode()) {
            scale = 1.0f;
            cloudBitmap = cloudLayer.renderCloud(scale);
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
        if (cloudBitmap != null) {
            if (cloudBitmap != null) {
                int offset = this.offset;
                int bitmapWidth = cloudBitmap.getWidth();
                int bitmapHeight = cloudBitmap.getHeight();

                final int canvasHeight = canvas.getHeight();
                // Centres the bitmap vertically, then raises it by a quarter of the canvas height:
                // canvas 200 and bitmap 80 give (200 - 80) / 2 - 50 = 10.
                int positionY = (canvasHeight - cloudBitmap.getHeight()) / 2;
                positionY -= (canvasHeight / 4);

                // The first tile is cropped on its left by the scroll amount: offset -10 and width
                // 100 give source 10..100 drawn into 0..90.
                srcRect.set(-offset, 0, bitmapWidth, bitmapHeight);
                dstRect.set(0f, positionY, bitmapWidth + offset, positionY + bitmapHeight);
                canvas.drawBitmap(cloudBitmap, srcRect, dstRect, paint);

                // The next tile starts after the cropped first tile and one gap: -10 + 64 + 100 =
                // 154.
                int drawingPosition = offset + spacing + bitmapWidth;
                final float canvasWidth = canvas.getWidth();
                // Draws only tiles that fit entirely: canvas width 400 draws one at 154, moves to
                // 318, and stops because 318 + 100 is not below 400.
                while (drawingPosition + bitmapWidth < canvasWidth) {
                    canvas.drawBitmap(cloudBitmap, drawingPosition, positionY, paint);
                    drawingPosition += spacing + bitmapWidth;
                }

                // Fills what is left with the left part of a tile: from 318 on a 400-wide canvas,
                // source 0..82 goes into 318..400.
                if (drawingPosition < canvasWidth) {
                    srcRect.set(0, 0, (int) (canvasWidth - drawingPosition), bitmapHeight);
                    dstRect.set(drawingPosition, positionY, canvasWidth, positionY + bitmapHeight);
                    canvas.drawBitmap(cloudBitmap, srcRect, dstRect, paint);
                }
            }
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this) {
            updateAnimationState();
        }
    }

    public final void updateAnimationState() {
        // All three conditions must hold, so nulling the bitmap, detaching or hiding the view each
        // stop the animation.
        boolean shouldAnimate = cloudBitmap != null && attached && isShown();
        if (!animating && shouldAnimate) {
            animating = true;
            // Each start begins the scroll again from an unshifted first tile.
            offset = 0;
            scheduleFrame();
        } else if (animating && !shouldAnimate) {
            animating = false;
            // Only what 0 messages are posted, so removing them cancels the pending frame.
            handler.removeMessages(0);
        }
    }

    private void scheduleFrame() {
        handler.sendMessageDelayed(Message.obtain(handler, 0), frameDelay);
    }

    // Accessors used by the frame callback.
    public static Bitmap getCloudBitmap(WeatherCloudsView view) {
        return view.cloudBitmap;
    }

    /**
     * Returns the new, lowered offset.
     */
    public static int decrementOffset(WeatherCloudsView view) {
        return --view.offset;
    }

    public static int resetOffset(WeatherCloudsView view) {
        view.offset = 0;
        return 0;
    }

    public static void postNextFrame(WeatherCloudsView view) {
        view.scheduleFrame();
    }

    /**
     * Redraws at once and re-checks the animation, so a null bitmap stops the frames and a
     * non-null one can start them.
     */
    public static void setCloudBitmap(WeatherCloudsView view, Bitmap bitmap) {
        view.cloudBitmap = bitmap;
        view.invalidate();
        view.updateAnimationState();
    }
}
