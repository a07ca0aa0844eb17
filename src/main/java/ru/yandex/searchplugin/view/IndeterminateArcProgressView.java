/*
 * Shows an endless spinner: an open arc of sweepAngle degrees drawn with a round-capped stroke and
 * rotated by rotationAngle. An animator inflated from R.animator.arc_rotation drives
 * setRotationAngle, and each change redraws the view. The animation runs while the view is
 * attached and its own visibility is VISIBLE. It is cancelled on detach or when this view or an
 * ancestor becomes hidden.
 */
package ru.yandex.searchplugin.view;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import ru.yandex.searchplugin.R;

public class IndeterminateArcProgressView extends View {
    private final Paint arcPaint = new Paint();
    private final RectF arcBounds = new RectF();
    private int rotationAngle;
    private int sweepAngle = 270;

    public IndeterminateArcProgressView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public IndeterminateArcProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public IndeterminateArcProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IndeterminateArcProgressView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Without XML attributes the stroke is 5 px and black, and sweepAngle keeps its field
        // default of 270.
        int strokeWidth = 5;
        int color = Color.BLACK;
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndeterminateArcProgressView);
            // getIndex visits only the attributes actually set, so unset ones keep the defaults
            // above.
            for (int i = 0, N = a.length(); i < N; ++i) {
                int attr = a.getIndex(i);
                switch (attr) {
                case R.styleable.IndeterminateArcProgressView_arcColor:
                    color = a.getColor(attr, Color.BLACK);
                    break;
                case R.styleable.IndeterminateArcProgressView_arcStrokeWidth:
                    strokeWidth = a.getDimensionPixelSize(attr, 5);
                    break;
                case R.styleable.IndeterminateArcProgressView_arcSweepAngle:
                    sweepAngle = a.getInt(attr, 270);
                    // An angle outside [0, 360) makes view construction fail with an
                    // IllegalArgumentException.
                    if (sweepAngle < 0 || sweepAngle >= 360) {
                        throw new IllegalArgumentException("Arc angle must lay between 0 and 360!");
                    }
                    break;
                default:
                    break;
                }
            }
            a.recycle();
        }

        arcPaint.setDither(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeJoin(Paint.Join.ROUND);
        arcPaint.setColor(color);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example: a 48x48 canvas with 4 px padding gives bounds (4, 4, 44, 44), so the arc spins
        // about (24, 24). The stroke is centered on these bounds, so half of it lies over the
        // padding.
        arcBounds.set(getPaddingLeft(), getPaddingTop(), canvas.getWidth() - getPaddingRight(), canvas.getHeight() - getPaddingBottom());
        // save and restore undo the rotation, so it never builds up across frames or affects later
        // drawing.
        canvas.save();
        canvas.rotate(rotationAngle, arcBounds.centerX(), arcBounds.centerY());
        // Angles start at the 3 o'clock position and grow clockwise, so 270 leaves a
        // quarter-circle gap that the rotation carries around.
        canvas.drawArc(arcBounds, 0, sweepAngle, false, arcPaint);
        canvas.restore();
    }

    // Set by the rotation animator through its property name, so it is public
    public void setRotationAngle(int angle) {
        rotationAngle = angle;
        invalidate();
    }

    private Animator animator;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startArcAnimation();
    }

    private void startArcAnimation() {
        if (getVisibility() == VISIBLE) {
            // The animator is inflated once and reused; setTarget binds its property animation to
            // this view.
            if (animator == null) {
                animator = AnimatorInflater.loadAnimator(getContext(), R.animator.arc_rotation);
                animator.setTarget(this);
            }
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopArcAnimation();
    }

    private void stopArcAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Only real changes act, so repeated calls with the same value neither restart nor cancel
        // the animation.
        if (getVisibility() != visibility) {
            super.setVisibility(visibility);
            if (visibility == GONE || visibility == INVISIBLE) {
                stopArcAnimation();
            } else {
                startArcAnimation();
            }
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // This fires for changes of this view or any ancestor; startArcAnimation still checks this
        // view's own visibility.
        if (visibility == GONE || visibility == INVISIBLE) {
            stopArcAnimation();
        } else {
            startArcAnimation();
        }
    }

    public void setArcColor(int color) {
        arcPaint.setColor(color);
        invalidate();
    }
}
