/*
 * ViewPager that wraps its height. When the height spec is not EXACTLY, it measures each attached
 * page with unbounded height, then measures itself again with the tallest page's height as an
 * exact spec.
 */
package ru.yandex.searchplugin.morda;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pager that wraps its height: with a height that is not exact it is as tall as its tallest
 * page.
 */
public class CustomHeightPager extends ViewPager {

    public CustomHeightPager(Context context) {
        super(context);
    }

    public CustomHeightPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // The pager adds its pages while it measures, so the pages are there to be measured.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Only pages the pager currently holds as children count. Pages of 120 and 200 px give
            // a 200 px pager, and no children give a height of 0.
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // An UNSPECIFIED height lets each page report its natural height, while the width
                // spec stays the pager's own.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
