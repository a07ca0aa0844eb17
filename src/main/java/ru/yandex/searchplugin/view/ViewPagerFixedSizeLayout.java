/*
 * A FrameLayout whose height, once a calculator is set, is whatever the calculator returns for the
 * width spec, imposed as EXACTLY; without a calculator it measures normally. It also carries a
 * bottom padding value read from XML and exposed through a getter.
 */
package ru.yandex.searchplugin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.ScrollHelper;
import ru.yandex.searchplugin.R;

public class ViewPagerFixedSizeLayout extends FrameLayout {

    private ScrollHelper heightCalculator;
    private int collapsiblePaddingBottom = 0;

    public ViewPagerFixedSizeLayout(Context context) {
        super(context);
    }

    public ViewPagerFixedSizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerFixedSizeLayout);
        // A missing attribute, or the Context-only constructor, leaves the value at 0.
        collapsiblePaddingBottom = array.getDimensionPixelSize(R.styleable.ViewPagerFixedSizeLayout_collapsiblePaddingBottom, 0);
        array.recycle();
    }

    public ViewPagerFixedSizeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerFixedSizeLayout, defStyle, 0);
        collapsiblePaddingBottom = array.getDimensionPixelSize(R.styleable.ViewPagerFixedSizeLayout_collapsiblePaddingBottom, 0);
        array.recycle();
    }

    public void setHeightCalculator(ScrollHelper calculator) {
        // No layout is requested here, so the calculator takes effect at the next measure pass.
        heightCalculator = calculator;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (heightCalculator != null) {
            // calculateHeight receives the packed width measure spec. Whatever height the parent
            // offered is replaced, so a result of 400 measures this layout 400 px high.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightCalculator.calculateHeight(widthMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public int getCollapsiblePaddingBottom() {
        return collapsiblePaddingBottom;
    }
}
