/*
 * Sizes a RelativeLayout so that one dimension is the other times ratio, along the axis ratioAxis
 * picks. The derived dimension goes to super as an EXACTLY spec. When height is derived, an
 * optional minHeight sets its floor. Values come from XML attributes or from setRatio and
 * setMinHeight, each of which requests a new layout.
 */
package ru.yandex.searchplugin.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import ru.yandex.searchplugin.R;

public class RatioRelativeLayout extends RelativeLayout {
    /**
     * The default 0 makes the derived dimension 0.
     */
    private float ratio = 0.0f;
    // 1: height is derived from width, otherwise width from height
    private int ratioAxis = 1;
    /**
     * -1 means no minimum.
     */
    private int minHeight = -1;

    public RatioRelativeLayout(Context context) {
        // Skips attribute parsing, so the field defaults apply.
        super(context);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioRelativeLayout);
        for (int i = 0, N = a.length(); i < N; ++i) {
            int attr = a.getIndex(i);
            switch (attr) {
            case R.styleable.RatioRelativeLayout_layoutRatio:
                ratio = a.getFloat(attr, 0.0f);
                if (ratio < 0.0f) {
                    throw new IllegalStateException("Ratio should be not less than 0.0");
                }
                break;
            case R.styleable.RatioRelativeLayout_layoutRatioAxis:
                ratioAxis = a.getInteger(attr, 1);
                break;
            case R.styleable.RatioRelativeLayout_layoutRatioMinHeight:
                minHeight = a.getDimensionPixelSize(attr, -1);
                break;
            default:
                break;
            }
        }
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Checked again here because setRatio accepts any value.
        if (ratio < 0.0f) {
            throw new IllegalStateException("Ratio should be not less than 0.0");
        }
        if (ratioAxis == 1) {
            heightMeasureSpec = makeRatioMeasureSpec(widthMeasureSpec);
            // Example: width EXACTLY 300 with ratio 0.5 gives height EXACTLY 150; with minHeight
            // 200 it becomes 200, still in EXACTLY mode.
            if (minHeight != -1) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        Math.max(minHeight, MeasureSpec.getSize(heightMeasureSpec)),
                        MeasureSpec.getMode(heightMeasureSpec)
                );
            }
        } else {
            widthMeasureSpec = makeRatioMeasureSpec(heightMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int makeRatioMeasureSpec(int measureSpec) {
        // AT_MOST is treated like EXACTLY, using its upper bound, and an UNSPECIFIED source spec
        // throws. The product is truncated, so 333 * 0.5 gives 166.
        switch (MeasureSpec.getMode(measureSpec)) {
        case MeasureSpec.AT_MOST:
        case MeasureSpec.EXACTLY:
            return MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(measureSpec) * ratio),
                    MeasureSpec.EXACTLY);
        default:
            throw new IllegalStateException("RatioRelativeLayout should use AT_MOST or EXACTLY measure spec!");
        }
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
        requestLayout();
    }
}
