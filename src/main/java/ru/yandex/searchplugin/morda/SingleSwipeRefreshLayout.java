/*
 * A swipe-to-refresh layout that declines to start a nested scroll while a refresh runs, so a pull
 * cannot begin a second refresh.
 */
package ru.yandex.searchplugin.morda;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import android.support.v4.widget.SwipeRefreshLayout;

public class SingleSwipeRefreshLayout extends SwipeRefreshLayout {
    public SingleSwipeRefreshLayout(final Context context) {
        super(context);
    }

    public SingleSwipeRefreshLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(final View child, final View target, final int nestedScrollAxes) {
        return !isRefreshing() && super.onStartNestedScroll(child, target, nestedScrollAxes);
    }
}
