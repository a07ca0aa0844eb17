/*
 * Draws a row of stepsAmount dots. The dot at currentStep uses activeColor and activeRadius, and
 * the rest use inactiveColor and inactiveRadius. Sizes and colors come from XML attributes.
 * onMeasure derives the wanted width from the dot count, radii and spacing, and onDraw places dots
 * on a fixed pitch of one inactive dot plus spacing. Setters store a value and redraw;
 * setStepsAmount also requests a new measure, because the width depends on the count.
 */
package ru.yandex.searchplugin.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import ru.yandex.searchplugin.R;

public class PageIndicator extends View {

    private Paint paint;

    private float spacing;
    private float inactiveRadius;
    private float activeRadius;
    private int activeColor;
    private int inactiveColor;

    private int stepsAmount;
    private int currentStep;
    private float progress;

    public PageIndicator(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public PageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PageIndicator(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // With no attributes (the Context-only constructor), radii, spacing, colors and
        // stepsAmount stay 0, so nothing is visible until setters supply them.
        paint = new Paint();
        paint.setAntiAlias(true);
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.PageIndicator,
                    0, 0);

            // Defaults are raw pixels, not dp: 24 px spacing and inactive radius. The active
            // radius falls back to the inactive one, the colors to red and white, and the current
            // step to 0 of 4.
            spacing = a.getDimension(R.styleable.PageIndicator_indicatorSpacing, 24);
            inactiveRadius = a.getDimension(R.styleable.PageIndicator_indicatorInactiveRadius, 24);
            activeRadius = a.getDimension(R.styleable.PageIndicator_indicatorActiveRadius, inactiveRadius);
            activeColor = a.getColor(R.styleable.PageIndicator_indicatorActiveColor, Color.RED);
            inactiveColor = a.getColor(R.styleable.PageIndicator_indicatorInactiveColor, Color.WHITE);
            currentStep = a.getInt(R.styleable.PageIndicator_indicatorCurrentStep, 0);
            stepsAmount = a.getInt(R.styleable.PageIndicator_indicatorStepsAmount, 4);
        }
    }

    public int getStepsAmount() {
        return stepsAmount;
    }

    public void setStepsAmount(int stepsAmount) {
        this.stepsAmount = stepsAmount;
        requestLayout();
        invalidate();
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public int getInactiveColor() {
        return inactiveColor;
    }

    public void setInactiveColor(int inactiveColor) {
        this.inactiveColor = inactiveColor;
        invalidate();
    }

    public int getActiveColor() {
        return activeColor;
    }

    public void setActiveColor(int activeColor) {
        this.activeColor = activeColor;
        invalidate();
    }

    public float getInactiveRadius() {
        return inactiveRadius;
    }

    public void setInactiveRadius(float inactiveRadius) {
        this.inactiveRadius = inactiveRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float maxRadius = Math.max(inactiveRadius, activeRadius);
        float minRadius = Math.min(inactiveRadius, activeRadius);
        float activeStepWidth = inactiveRadius * 2 + spacing;


        // The paint starts inactive and is restored after the active dot, so one Paint serves
        // every dot in turn.
        paint.setColor(inactiveColor);

        for (int i = 0; i < stepsAmount; i++) {
            // Example: inactive radius 10, active radius 14 and spacing 8 give a pitch of 28 and a
            // shift of 4. Centers fall at 18, 46, 74 and 102, all at y = 14, the largest radius.
            float centerX = activeRadius + i * activeStepWidth + maxRadius - minRadius;
            // A currentStep outside 0..stepsAmount-1 leaves every dot inactive.
            if (i == currentStep) {
                paint.setColor(activeColor);
                canvas.drawCircle(centerX, maxRadius, activeRadius, paint);
                paint.setColor(inactiveColor);
            } else {
                canvas.drawCircle(centerX, maxRadius, inactiveRadius, paint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed,
                            int left,
                            int top,
                            int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxRadius = activeRadius > inactiveRadius ? activeRadius : inactiveRadius;
        float minRadius = activeRadius > inactiveRadius ? inactiveRadius : activeRadius;

        // With the same numbers and 4 steps: 10*2*4 + 8*3 + 4*4 gives 120 px wide and 28 px high;
        // the int cast drops fractions.
        int wantedWidth = (int)(minRadius * 2 * stepsAmount + spacing * (stepsAmount - 1) + (maxRadius - minRadius) * 4);
        int wantedHeight = (int)(maxRadius * 2);

        // EXACTLY takes the parent's size, AT_MOST caps the wanted size by it, and UNSPECIFIED
        // takes the wanted size, for width and height alike.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        //Measure Width
        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            width = Math.min(wantedWidth, widthSize);
        } else {
            //Be whatever you want
            width = wantedWidth;
        }

        //Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            height = Math.min(wantedHeight, heightSize);
        } else {
            //Be whatever you want
            height = wantedHeight;
        }

        //MUST CALL THIS
        setMeasuredDimension(width, height);
    }
}
