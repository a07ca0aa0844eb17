/*
 * Draws a loader animation. A ValueAnimator sweeps an angle from 0 to 2π, repeating without end,
 * and its listener writes that angle into rotation. onDraw places each of the three bitmaps on a
 * circle at that angle plus its own offset. The play time is saved on detach and restored on
 * attach, so the orbit resumes where it stopped.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.concurrent.TimeUnit;

/**
 * Draws three icons rotating around a common centre.
 */
public final class AnimatedLoaderView extends View
{

    /**
     * One full turn takes 40 seconds, so each icon moves 9 degrees per second.
     */
    private static final long ANIMATION_DURATION = TimeUnit.SECONDS.toMillis(40);

    private final Paint paint = new Paint();
    private final int[] iconIds = {
        R.drawable.load_precessing_s,
        R.drawable.load_precessing_m,
        R.drawable.load_precessing_l
    };
    /**
     * An entry stays null when decoding it runs out of memory, and onDraw skips null entries.
     */
    private final Bitmap[] icons = new Bitmap[iconIds.length];
    /**
     * Offsets of 0, 2π/3 and 4π/3 place the three icons 120 degrees apart.
     */
    private final float[] phaseOffsets = {
        0, (float) (2.0f * Math.PI / 3), (float) (4.0f * Math.PI / 3)
    };
    private final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, (float) (2.0f * Math.PI));

    float rotation = 0.0f;

    private float centerY;
    private float radius;

    private long savedPlayTime = 0;

    public AnimatedLoaderView(Context context)
    {
        super(context);
        setup();
    }
    
    private void setup()
    {
        Resources resources = getResources();
        for (int i = 0; i < iconIds.length; i++) {
            try
            {
                icons[i] = BitmapFactory.decodeResource(resources, iconIds[i]);
            }
            catch (OutOfMemoryError e) {
                icons[i] = null;
            }
        }
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new AnimatedLoaderListener(this));
        
        centerY = resources.getDimension(R.dimen.animated_loader_icons_top) / 2;
        radius = resources.getDimension(R.dimen.animated_loader_icons_radius);
        
        paint.setFilterBitmap(true);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        animator.start();
        // start() begins again from zero, so the saved play time has to be applied after it.
        animator.setCurrentPlayTime(savedPlayTime);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // The play time is read before end(), because end() jumps the animation to its final
        // value.
        savedPlayTime = animator.getCurrentPlayTime();
        animator.end();

        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        
        canvas.scale(1.00001f, 1.00001f);

        for (int i = 0; i < icons.length; i++)
        {
            Bitmap icon = icons[i];
            float phaseOffset = phaseOffsets[i];
            if (icon != null)
            {
                // x = x0 + r * cos(angle + phaseOffset)
                float x = (float) (getWidth() / 2f + radius * Math.cos(phaseOffset + rotation));

                // y = y0 + r * sin(angle + phaseOffset)
                float y = (float) (centerY + radius * Math.sin(phaseOffset + rotation));

                // Subtracting half the bitmap size centres the icon on its orbit point. For
                // example, at angle 0 the first icon is centred at (width/2 + radius, centerY).
                canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight() / 2f, paint);
            }
        }
    }
}
