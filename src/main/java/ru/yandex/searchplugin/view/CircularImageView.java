/*
 * Draws the view's bitmap as a filled circle, optionally ringed by a border. It paints a circle
 * with a BitmapShader made from the image scaled to the area inside the border. Setting an image
 * rebuilds the shader at once, while onDraw builds one only if none exists yet, because the inner
 * size is known only after onMeasure. The image must be a BitmapDrawable, or the cast in
 * updateShader throws.
 */
package ru.yandex.searchplugin.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircularImageView extends ImageView {


    private Paint bitmapPaint;
    private Paint borderPaint;
    private int borderWidth = 0;
    private int innerWidth;
    private int innerHeight;
    private Shader shader;

    public CircularImageView(Context context) {
        super(context);
        initPaints();
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * ImageView's constructor can set an image from XML before this class's constructor body runs,
     * so updateShader may already have created the paints; the null check keeps them.
     */
    private void initPaints(){
        if (bitmapPaint == null) {
            bitmapPaint = new Paint();
            bitmapPaint.setAntiAlias(true);

            borderPaint = new Paint();
            setBorderColor(Color.LTGRAY);
            borderPaint.setAntiAlias(true);
        }
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        if (borderPaint != null) {
            borderPaint.setColor(borderColor);
        }
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        updateShader(true);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateShader(true);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateShader(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        updateShader(false);
        if (shader != null) {
            int cx = innerWidth / 2;
            // Example: an exact 100x100 view with borderWidth 4 has an inner size of 92, so cx is
            // 46. The border circle sits at (50, 50) with radius 50 and the image circle at (50,
            // 50) with radius 46, leaving a 4 px ring. Both center coordinates come from
            // innerWidth.
            if (borderWidth > 0) {
                canvas.drawCircle(cx + borderWidth, cx + borderWidth, cx + borderWidth, borderPaint);
            }
            canvas.drawCircle(cx + borderWidth, cx + borderWidth, cx, bitmapPaint);
        }
    }

    private void updateShader(boolean forceUpdate) {
        Drawable drawable = getDrawable();
        Bitmap b = drawable != null ? ((BitmapDrawable)drawable).getBitmap() : null;
        if (forceUpdate){
            // A missing bitmap or a non-positive inner size clears the shader, and onDraw then
            // draws nothing. The size is non-positive when the view is not yet measured or the
            // border is at least half the view.
            if (b == null || innerWidth <= 0 || innerHeight <= 0){
                shader = null;
            } else {
                createShader(b);
            }
        } else {
            if (shader == null) {
                if(innerWidth > 0 && innerHeight > 0 && b!= null){
                    createShader(b);
                }
            }
        }
        if (bitmapPaint == null){
            initPaints();
        }
        bitmapPaint.setShader(shader);
    }

    private void createShader(Bitmap b){
        shader = new BitmapShader(Bitmap.createScaledBitmap(b, innerWidth, innerHeight, false), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    }
    /**
     * @param size measure spec
     * @return if size mode is EXACTLY, size is returned, otherwise 0
     */
    private static int getExactSize(int size){
        int mode = MeasureSpec.getMode(size);
        size = MeasureSpec.getSize(size);
        if (mode == MeasureSpec.EXACTLY) {
            return size;
        } else {
            return 0;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only EXACTLY specs yield a size; AT_MOST and UNSPECIFIED give 0, so the view needs a
        // fixed size to show anything.
        int width = getExactSize(widthMeasureSpec);
        int height = getExactSize(heightMeasureSpec);
        // level of padding for image inside the view. Needed for correct drawing of image and border
        innerWidth = width - 2 * borderWidth;
        innerHeight = height - 2 * borderWidth;
        this.setMeasuredDimension(width, height);
    }
}
