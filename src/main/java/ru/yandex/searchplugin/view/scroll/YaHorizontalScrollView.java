/*
 * HorizontalScrollView that, once a scroll model is set, replaces the platform fling and scroll
 * animation with its own two-axis scroller, whose horizontal part uses the model as its callback.
 * A finger down aborts a running animation. A release while no animation runs lets the scroller
 * start a settle animation, and computeScroll advances that animation frame by frame. Without a
 * model, every override falls back to platform behaviour. Layout hands the content child to the
 * model, and scroll and measure events go to the listeners.
 */
package ru.yandex.searchplugin.view.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import unnamed.FlingScroller;
import unnamed.PageChangeListener;
import unnamed.PositionListener;
import unnamed.ScrollCallbacks;
import unnamed.TwoAxisScroller;

/**
 * Horizontal scroll view whose flings and spring-backs go to the positions its scroll model picks
 * (a tab strip snaps to tab edges); reports its scroll position and measured width to listeners.
 */
public class YaHorizontalScrollView extends HorizontalScrollView {
    private final TwoAxisScroller scroller;
    private ScrollCallbacks scrollModel;
    private PageChangeListener scrollListener;
    private PositionListener measureListener;

    public YaHorizontalScrollView(Context context) {
        this(context, null);
    }

    public YaHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new TwoAxisScroller(context);
    }

    public void setScrollModel(ScrollCallbacks model) {
        scrollModel = model;
        // The model also becomes the horizontal scroller's callback, so the scroller's flings use
        // it.
        scroller.horizontal.callback = model;
    }

    public void setScrollListener(PageChangeListener listener) {
        scrollListener = listener;
    }

    public void setMeasureListener(PositionListener listener) {
        measureListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (measureListener != null) {
            // The listener receives the width spec before the view measures itself.
            measureListener.onMeasure(widthMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (scrollModel != null && getChildCount() > 0) {
            // Only the first child is passed, since it is the scroll view's content.
            scrollModel.onViewChanged(getChildAt(0));
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The scroller is told of every scroll change, including those caused by its own scrollTo
        // in computeScroll.
        scroller.horizontal.notifyScrollChanged(l);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l);
        }
    }

    private int getMaxScroll() {
        // Content wider than the viewport can scroll by the difference. A 1000 px child in a 400
        // px view with 20 px padding on each side gives 1000 - 360 = 640. Narrower content gives
        // 0.
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    @Override
    public void fling(int velocityX) {
        if (scrollModel == null) {
            super.fling(velocityX);
            return;
        }
        // The fling starts at the current position and is bounded by 0 and the maximum scroll. The
        // last argument is half the view's width.
        scroller.horizontal.fling(getScrollX(), velocityX, 0, getMaxScroll(), getWidth() / 2);
        postInvalidateOnAnimation();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (scrollModel != null && action == MotionEvent.ACTION_DOWN) {
            // A finger down stops any running animation so the touch takes over at once.
            scroller.abortScroll();
        }
        boolean handled = super.onTouchEvent(ev);
        // A release without a fling springs back to the model's nearest position.
        if (scrollModel != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && scroller.isFinished() && scroller.applyFling(getScrollX(), 0, getMaxScroll())) {
            postInvalidateOnAnimation();
        }
        return handled;
    }

    @Override
    public void computeScroll() {
        if (scrollModel == null) {
            super.computeScroll();
            return;
        }
        FlingScroller horizontal = scroller.horizontal;
        if (!FlingScroller.isFinished(horizontal)) {
            // When the current segment ends, the scroller may continue with another one. Only when
            // neither runs is the scroller forced to finish.
            if (!horizontal.computeScrollOffset() && !horizontal.continueScroll()) {
                horizontal.forceFinished();
            }
            // Each frame scrolls to the scroller's x position and requests another frame, until
            // the scroller has finished.
            scrollTo(FlingScroller.getCurrX(horizontal), getScrollY());
            postInvalidateOnAnimation();
        }
    }
}
