/*
 * A horizontal pager ViewGroup that places one adapter item per full-size column at x = column ×
 * width and keeps the columns within sideBuffer of the centred one attached, parking the rest in a
 * ViewRecycler scrap by view type. Touches pass through onInterceptTouchEvent and onTouchEvent,
 * which drive the touchState machine; releases and programmatic selections start a Scroller
 * animation through startScrollToPosition. computeScroll advances that animation, refills columns
 * with fillAroundSelection and, at its end, commits pendingSelection and notifies the header
 * delegate and switch listener. Hierarchy state of each view is kept in viewStates by column and
 * view type, saved on recycle, detach and instance save, and restored when a view is obtained or
 * reattached. Setting dataChanged defers a full rebuild to the next onLayout.
 */
package com.yandex.android.websearch.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Adapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

import android.widget.EdgeEffect;
import unnamed.FlowLayoutParams;
import unnamed.FlowViewDataObserver;
import unnamed.PageShowTrigger;
import unnamed.SerpAdapter;
import unnamed.SerpItemClickListener;
import unnamed.ValueChangeListener;
import unnamed.ViewModeType;
import unnamed.ViewRecycler;

public class FlowView extends ViewGroup {

    private SerpItemClickListener onViewSwitchListener;
    private FlowViewDataObserver dataSetObserver;
    private ViewRecycler recycler;
    private SerpAdapter adapter;
    /**
     * Selection held when the current animation started. computeScroll compares it with the
     * committed selection to decide whether to fire onViewSwitchListener, then resets it to -1.
     */
    private int previousSelection = -1;
    /**
     * The reason for the current switch. It is passed to onViewSwitchListener and reset to NONE
     * once an animation settles.
     */
    private PageShowTrigger switchType = PageShowTrigger.NONE;
    /**
     * Target column of a running snap animation, or -1 when none is pending. It becomes selection
     * when the scroller finishes or when a new touch catches the animation.
     */
    private int pendingSelection = -1;
    /**
     * Number of columns kept attached on each side of the centred one. setSideBuffer keeps it at 1
     * or more.
     */
    private int sideBuffer = 1;
    // 0 - idle, 1 - dragging, 2 - settling, 3 - touch is ignored
    private int touchState = 0;
    /**
     * computeScroll sets it while idle and notifyVisibleViews clears it, so onItemAttached fires
     * once per movement rather than on every frame.
     */
    private boolean visibleItemsDirty = true;
    /**
     * The column that was centred at the last notifyVisibleViews call.
     */
    private int lastVisiblePosition = -1;
    /**
     * When true, the next onLayout discards all children and rebuilds them around selection.
     */
    private boolean dataChanged = false;
    private ValueChangeListener headerScrollDelegate;
    private VelocityTracker velocityTracker;
    /**
     * Width in pixels of the edge strips where a swipe may start. A value of 0 lets a swipe start
     * anywhere.
     */
    private int activeBorderWidth;
    /**
     * Saved hierarchy state of each column and view type seen so far. It is kept across recycling.
     */
    private FlowView$ContentViewStates viewStates = new FlowView$ContentViewStates();
    /**
     * Duration used for programmatic selection. A value of 0 lets startScrollToPosition compute
     * one from the distance.
     */
    private int flowAnimationDuration = 0;
    boolean touchEnabled = true;
    private static final Interpolator SCROLL_INTERPOLATOR = new FlowInterpolator();
    private Scroller scroller;
    private int pagingTouchSlop;
    private int maxFlingVelocity;
    /**
     * Release velocity in px/s above which a swipe moves to the neighbouring column.
     */
    private int flingVelocityThreshold;

    private int selection;
    private float downX;
    private float downY;

    private EdgeEffect leftEdgeEffect;
    private EdgeEffect rightEdgeEffect;

    // Static accessors for helper classes outside this class.
    public static int selectionOf(FlowView view) {
        return view.selection;
    }

    public static int setSelectionOf(FlowView view, int selection) {
        view.selection = selection;
        return selection;
    }

    /**
     * Exposes the protected removeDetachedView to other classes.
     */
    public static void removeDetachedChild(FlowView view, View child) {
        view.removeDetachedView(child, false);
    }

    public static int adapterCountOf(FlowView view) {
        return view.getAdapterCountSafe();
    }

    public static FlowView$ContentViewStates viewStatesOf(FlowView view) {
        return view.viewStates;
    }

    /**
     * Defers a full rebuild to the next onLayout. It returns true every time.
     */
    public static boolean markDataChanged(FlowView view) {
        view.dataChanged = true;
        return true;
    }

    public static SerpAdapter adapterOf(FlowView view) {
        return view.adapter;
    }

    public int getSideBuffer() {
        return this.sideBuffer;
    }

    /**
     * Values below 1 are raised to 1. When no rebuild is pending, columns are added or recycled
     * right away to match the new buffer.
     */
    public void setSideBuffer(int newSideBuffer) {
        if (this.sideBuffer != newSideBuffer) {
            this.sideBuffer = Math.max(1, newSideBuffer);
            if (!this.dataChanged && this.adapter != null) {
                this.fillAroundSelection();
            }
        }
    }

    public void setActiveBorderWidth(int newActiveBorderWidth) {
        this.activeBorderWidth = newActiveBorderWidth;
    }

    public int getActiveBorderWidth() {
        return this.activeBorderWidth;
    }

    public FlowView(Context context) {
        super(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        float density = context.getResources().getDisplayMetrics().density;
        this.scroller = new Scroller(context, SCROLL_INTERPOLATOR);
        this.pagingTouchSlop = vc.getScaledPagingTouchSlop();
        this.maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        // Converted from dp so the threshold is the same physical speed at any density. For
        // example, density 2 gives 800 px/s.
        this.flingVelocityThreshold = (int) (400.0f * density);
        leftEdgeEffect = new EdgeEffect(context);
        rightEdgeEffect = new EdgeEffect(context);
        // ViewGroup skips its own drawing by default. Without this, draw() would not paint the
        // edge glows.
        setWillNotDraw(false);
    }

    /**
     * Removes each child outright, telling the adapter the item is hidden, then empties the
     * recycler. It does nothing without an adapter.
     */
    public final void recycleAllViews() {
        if (this.adapter != null) {
            while (true) {
                View v = getChildAt(0);
                if (v == null) {
                    break;
                }
                FlowLayoutParams lp = (FlowLayoutParams) v.getLayoutParams();
                removeViewInLayout(v);
                this.adapter.onItemHidden(v, lp.rowIndex);
            }
            this.recycler.recycleAll();
        }

    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Children kept from before the window detach get their saved state back, looked up by
        // column and view type.
        for (int i = 0; i < this.getChildCount(); ++i) {
            View child = this.getChildAt(i);
            if (child.isSaveEnabled()) {
                FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
                if (lp != null) {
                    SparseArray<Parcelable> state = this.viewStates.getState(lp.columnIndex, lp.rowIndex);
                    if (state != null) {
                        child.restoreHierarchyState(state);
                    }
                }
            }

            ((FlowLayoutParams) child.getLayoutParams()).extraSpace = 0;
        }

        // extraSpace was just reset to 0, which matches neither 2 nor 3. As a result,
        // refreshChildStates re-sends onBindSection or onItemDetached to each child when an
        // adapter is set.
        this.refreshChildStates();
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (int i = 0; i < this.getChildCount(); ++i) {
            // States are saved before recycleAll so they can be restored when the columns are
            // rebuilt.
            this.saveChildState(this.getChildAt(i));
        }

        if (this.recycler != null) {
            this.recycler.recycleAll();
        }

    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each column is measured at exactly the parent's size,
        // so both dimensions must be fixed.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY || isInEditMode()) {
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY || isInEditMode()) {
                int count = this.getChildCount();

                for (int i = 0; i < count; ++i) {
                    // Each child gets exactly this view's measured size, so each column is one
                    // full page.
                    this.measureChild(this.getChildAt(i));
                }

            } else {
                throw new IllegalStateException("FlowView can only be used in EXACTLY mode.");
            }
        } else {
            throw new IllegalStateException("FlowView can only be used in EXACTLY mode.");
        }
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (this.dataChanged) {
            // Rebuilds from scratch: old children are recycled, scroll jumps to selection × width,
            // and the columns around it are recreated.
            this.detachAllChildren();
            this.scrollTo(this.selection * this.getMeasuredWidth(), 0);
            this.fillAroundSelection();
            this.dataChanged = false;
        } else {
            int childCount = this.getChildCount();
            int width = r - l;

            for (int i = 0; i < childCount; ++i) {
                View v = this.getChildAt(i);
                // Gone children keep their old position.
                if (v.getVisibility() != View.GONE) {
                    FlowLayoutParams lp = (FlowLayoutParams) v.getLayoutParams();
                    // Column i sits at x = i × width, so scroll position selection × width shows
                    // column selection.
                    layoutChildAt(v, lp.columnIndex * width);
                }
            }
        }

    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (oldw > 0) {
            // Integer division rounds down to a whole column before scaling. For example, scrollX
            // 1500 with old width 1000 and new width 800 gives 1 × 800 = 800, a column boundary.
            this.scrollTo(this.getScrollX() / oldw * w, 0);
        }

    }

    public void scrollTo(int x, int y) {
        // Any direct scroll cancels a running snap animation. computeScroll calls super.scrollTo
        // so that it does not trigger this.
        this.scroller.forceFinished(true);
        super.scrollTo(x, y);
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Nothing to swipe, or swiping is turned off.
        if (this.getChildCount() == 0 || !this.touchEnabled) {
            return false;
        }

        // Masking with ACTION_MASK strips the pointer index and keeps only the action code.
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        final float x = ev.getX();
        final float y = ev.getY();
        // The gesture is over, so state goes back to idle and the tracker is released. This event
        // itself is not intercepted.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            this.touchState = 0;
            if (this.velocityTracker != null) {
                this.velocityTracker.recycle();
                this.velocityTracker = null;
            }
            return false;
        }

        // Once a gesture is handed to the children, each later event of it passes through until
        // the next down.
        if (this.touchState == 3 && action != MotionEvent.ACTION_DOWN) {
            return false;
        }

        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }

        // The tracker starts at down so that the release velocity covers the whole drag.
        this.velocityTracker.addMovement(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // with an active border only touches near the edges may start a swipe
                if (this.activeBorderWidth > 0 && this.touchState == 0 && x > (float) this.activeBorderWidth && x < (float) (this.getWidth() - this.activeBorderWidth)) {
                    this.touchState = 3;
                    return false;
                }

                this.downX = x;
                this.downY = y;
                // A touch during a snap animation catches it. The target column becomes selection,
                // the animation stops, and dragging continues from here, so this down is
                // intercepted.
                if (this.touchState == 2) {
                    this.selection = this.pendingSelection;
                    this.scroller.forceFinished(true);
                    this.touchState = 1;
                    this.pendingSelection = -1;
                    break;
                }

                // A plain down records the start point but leaves the event to the children.
                this.touchState = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                final float xDiff = Math.abs(this.downX - x);
                float yDiff = Math.abs(this.downY - y);
                // Horizontal movement must pass the paging slop and be more than twice the
                // vertical movement. For example, xDiff 40 with yDiff 15 passes (20 > 15), but
                // xDiff 40 with yDiff 25 does not.
                if (xDiff > (float) this.pagingTouchSlop && xDiff * 0.5D > (double) yDiff) {
                    // Without edge strips, a child under the finger that can still scroll in this
                    // direction keeps the gesture.
                    if (this.activeBorderWidth == 0 && this.dispatchTouchScroll(this, false, (int) (x - this.downX), (int) x, (int) y)) {
                        this.touchState = 3;
                        return false;
                    }

                    this.touchState = 1;
                    if (this.headerScrollDelegate != null) {
                        // Reports to the header that a drag began, with FLOW as the source mode
                        // and -1 as the target.
                        this.headerScrollDelegate.onValueChanged(ViewModeType.FLOW, -1);
                    }
                    break;
                }

                // Mostly vertical movement past the slop leaves the rest of the gesture to the
                // children.
                if (yDiff > (float) this.pagingTouchSlop) {
                    this.touchState = 3;
                }

                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger cancels paging for this gesture.
                this.touchState = 3;
                return false;
            default:
                break;
        }

        // Reached when dragging starts or a settle is caught, so the rest of the gesture is
        // delivered to onTouchEvent.
        return true;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (this.getChildCount() == 0) {
            return false;
        }

        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }

        this.velocityTracker.addMovement(ev);
        int action = ev.getAction();
        float x = ev.getX();
         switch (action) {
        case MotionEvent.ACTION_DOWN:
            // Claims the gesture when touch is enabled, so that moves and the up event arrive
            // here.
            return this.touchEnabled;
        case MotionEvent.ACTION_UP:
            if (this.touchState == 1) {
                // Velocity is measured in px/s and capped at the system maximum fling speed.
                this.velocityTracker.computeCurrentVelocity(1000, (float) this.maxFlingVelocity);

                final int scrollToPosition = (int) this.velocityTracker.getXVelocity();
                final int currentVisiblePosition = this.getCurrentVisiblePosition();
                this.switchType = PageShowTrigger.SWIPE;

                // If the drag already centred another column, the view snaps to it whatever the
                // speed. Otherwise a fast rightward fling (positive velocity) goes back one
                // column, a fast leftward fling goes forward one, and a slow release returns to
                // selection. startScrollToPosition clamps the target to the adapter range.
                if (currentVisiblePosition != this.selection) {
                    this.scrollToPosition(currentVisiblePosition, 0);
                } else if (scrollToPosition > this.flingVelocityThreshold) {
                    this.scrollToPosition(this.selection - 1, scrollToPosition);
                } else if (scrollToPosition < -this.flingVelocityThreshold) {
                    this.scrollToPosition(this.selection + 1, scrollToPosition);
                } else {
                    this.scrollToPosition(this.selection, 0);
                }

                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }

                this.leftEdgeEffect.onRelease();
                this.rightEdgeEffect.onRelease();
                // Keeps redrawing so the released edge glows can fade out.
                this.postInvalidateDelayed(10L);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // deltaX is positive when the finger moves left, which scrolls the content right.
            // downX moves to x on each dragging step, so each delta covers one event.
            final int deltaX = (int) (this.downX - x);
            if (Math.abs(deltaX) > this.pagingTouchSlop) {
                this.touchState = 1;
            }

            if (this.touchState == 1) {
                this.downX = x;
                int scrollX = this.getScrollX();
                int childCount = this.getChildCount();
                // Scroll is clamped at 0 on the left and at the last child's right edge minus the
                // width on the right. At either bound the drag pulls an edge glow instead, scaled
                // by drag distance over width and by finger position.
                if (deltaX < 0) {
                    if (scrollX > 0) {
                        this.scrollBy(Math.max(-scrollX, deltaX), 0);
                    } else {
                        this.leftEdgeEffect.onPull((float) Math.abs(deltaX) / (float)getWidth(),
                            Math.abs(x) / (float) getWidth());
                        this.postInvalidateDelayed(10L);
                    }
                } else if (deltaX > 0) {
                    final View view = this.getChildAt(childCount - 1);
                    final int maxDelta = view.getRight() - scrollX - getWidth();
                    if (maxDelta > 0) {
                        this.scrollBy(Math.min(maxDelta, deltaX), 0);
                    } else {
                        this.rightEdgeEffect.onPull((float) Math.abs(deltaX) / (float)getWidth(),
                            Math.abs(x) / (float) getWidth());
                        this.postInvalidateDelayed(10L);
                    }
                }
                return true;
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            // A cancelled drag animates back to the current selection.
            this.switchType = PageShowTrigger.SWIPE;
            this.scrollToPosition(this.selection, 0);
            this.touchState = 2;
            this.leftEdgeEffect.onRelease();
            this.rightEdgeEffect.onRelease();
            this.postInvalidateDelayed(10L);
            if (this.velocityTracker != null) {
                this.velocityTracker.recycle();
                this.velocityTracker = null;
            }
        }
        return true;
    }

    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Scroll progress is reported to the header only while dragging or settling.
        if (this.touchState != 0 && this.touchState != 3 && this.headerScrollDelegate != null) {
            int col = this.getCurrentScrollPosition();
            if (col != -1) {
                // col is the column under the centre, so scrollPos stays within about half a width
                // of 0. For example, width 1000 and l 2300 give col (2300 + 500) / 1000 = 2 and
                // scrollPos 300; moving right then gives nextCol 3 and progress 30 percent.
                float scrollPos = l - this.getWidth() * col;
                int nextCol;
                if (l < oldl) {
                    if (scrollPos < 0.0F) {
                        nextCol = col - 1;
                    } else {
                        nextCol = col;
                    }
                } else if (scrollPos <= 0.0F) {
                    nextCol = col;
                } else {
                    nextCol = col + 1;
                }

                this.headerScrollDelegate.onValueChanged(col, nextCol, scrollPos * 100.0F / (float) this.getWidth());
            }
        }

    }

    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Edge glows are drawn only when there are at least two items.
        if (adapter != null && adapter.getCount() >= 2) {

            boolean needsInvalidate = false;
            if (!this.leftEdgeEffect.isFinished()) {
                final int restoreCount = canvas.save();
                // The canvas is rotated so the horizontal glow runs along the left edge.
                // restoreToCount undoes the transform before the other glow is drawn.
                canvas.rotate(270.0F);
                canvas.translate(-getHeight(), 0.0F);
                this.leftEdgeEffect.setSize(this.getHeight(), this.getWidth());

                needsInvalidate = this.leftEdgeEffect.draw(canvas);
                canvas.restoreToCount(restoreCount);
            }

            if (!this.rightEdgeEffect.isFinished()) {
                final int restoreCount = canvas.save();
                // Rotated the other way and shifted by childCount widths, so the glow is drawn
                // along the right side.
                canvas.rotate(90.0F);
                canvas.translate(0.0F, -this.getChildCount() * this.getWidth());
                this.rightEdgeEffect.setSize(this.getHeight(), this.getWidth());
                needsInvalidate |= this.rightEdgeEffect.draw(canvas);
                canvas.restoreToCount(restoreCount);
            }

            // If either glow is still animating, another frame is scheduled.
            if (needsInvalidate) {
                this.postInvalidateDelayed(10L);
            }
        }
    }

    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        FlowView$ViewState ss = new FlowView$ViewState(superState);
        ss.selection = this.selection;

        int i;
        // Attached children are saved into viewStates first, so the snapshot includes them.
        for (i = 0; i < this.getChildCount(); ++i) {
            this.saveChildState(this.getChildAt(i));
        }

        ss.setViewStates(this.viewStates);
        return ss;
    }

    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof FlowView$ViewState)) {
            super.onRestoreInstanceState(state);
        } else {
            FlowView$ViewState ss = (FlowView$ViewState) state;
            super.onRestoreInstanceState(ss.superState);
            // setSelection clamps the value and schedules a rebuild. It does nothing if the
            // adapter is missing or empty at this point.
            this.setSelection(ss.selection);
            if (ss.viewStates != null) {
                // Replaces the map, so columns created from now on get their saved state in
                // obtainView.
                this.viewStates = ss.viewStates;
            }

        }
    }

    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // The framework does not save children by id here. Their states are kept in viewStates by
        // column and view type instead.
        this.dispatchFreezeSelfOnly(container);
    }

    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        this.dispatchThawSelfOnly(container);
    }

    private void scrollToPosition(int scrollToPosition, int initialVelocity) {
        this.startScrollToPosition(scrollToPosition, initialVelocity, 0, ViewModeType.FLOW);
    }

    /**
     * A call is dropped while an animation is running. With a rebuild pending, selection is set
     * directly and onLayout scrolls there. Otherwise the target is clamped to [0, count - 1],
     * stored in pendingSelection, and the scroller moves from the current scroll to that column,
     * doing nothing if no child is centred.
     */
    private void startScrollToPosition(int scrollToPosition, int initialVelocity, int duration, int modeFrom) {
        if (this.scroller.isFinished()) {
            if (this.dataChanged) {
                this.selection = scrollToPosition;
                if (this.headerScrollDelegate != null) {
                    this.headerScrollDelegate.onValueSelected(this.selection);
                }
            } else {
                float widthF = (float) this.getWidth() / 2.0F;
                scrollToPosition = Math.max(0, Math.min(scrollToPosition, this.getAdapterCountSafe() - 1));
                this.pendingSelection = scrollToPosition;
                this.previousSelection = this.selection;
                final View v = this.getChildAt(this.getCurrentVisibleViewIndex());
                if (v != null) {
                    int left = v.getLeft();
                    int scrollX = this.getScrollX();
                    int columnOffset = scrollToPosition - this.getCurrentVisiblePosition();
                    // dx is the distance to the target column's left edge. For example, a centred
                    // child at left 2000, scrollX 2300, a target one column right and width 1000
                    // give dx = 2000 - 2300 + 1000 = 700.
                    int dx = left - scrollX + columnOffset * this.getWidth();
                    // distance is half a width times (1 + influence), where influence is within
                    // about ±0.23. With width 1000 and |dx| 1000, f = 1 and distance ≈ 500 × 1.233
                    // ≈ 617. A velocity of 2000 px/s then gives round(308.3) × 4 = 1232 ms; with
                    // no velocity the duration is (1000 / 1000 + 1) × 100 = 200 ms.
                    float distanceInfluenceForSnapDuration = this.distanceInfluenceForSnapDuration(Math.min(1.0F, 1.0F * (float) Math.abs(dx) / (float) this.getWidth()));
                    float distance = distanceInfluenceForSnapDuration * widthF + widthF;
                    initialVelocity = Math.abs(initialVelocity);
                    if (duration == 0) {
                        int duration2;
                        if (initialVelocity > 0) {
                            duration = Math.round(1000.0F * Math.abs(distance / (float) initialVelocity)) * 4;
                        } else {
                            duration2 = (int) (((float) Math.abs(dx) / (float) this.getWidth() + 1.0F) * 100.0F);
                            duration = duration2;
                        }
                    }

                    // In the settling state, a touch down catches the animation, and computeScroll
                    // commits pendingSelection when the animation ends.
                    this.touchState = 2;
                    this.scroller.startScroll(this.getScrollX(), 0, dx, 0, duration);
                    if (this.headerScrollDelegate != null) {
                        this.headerScrollDelegate.onValueChanged(modeFrom, scrollToPosition);
                    }

                    // The target's items get onItemAttached at the start, if the dirty flag is
                    // set.
                    this.notifyVisibleViews(scrollToPosition);
                    this.postInvalidateDelayed(10L);
                }
            }
        }
    }

    /**
     * Called by the framework on each frame. Depending on touchState and the scroller, it runs the
     * idle notification, one animation step, or the end-of-animation commit.
     */
    public void computeScroll() {
        int position;
        if (touchState == 0 && this.adapter != null) {
            // While idle, the next notifyVisibleViews call may fire again. If the centred column
            // has not changed since the last notification, its neighbours are reported as shown.
            visibleItemsDirty = true;
            position = getCurrentVisiblePosition();
            if (lastVisiblePosition == position) {
                int childCount = getChildCount();

                for (int i = 0; i < childCount; ++i) {
                    View child = getChildAt(i);
                    FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
                    if (lp.columnIndex == position + 1 || lp.columnIndex == position - 1) {
                        adapter.onItemShown(child, lp.rowIndex);
                    }
                }
            }
        }

        if (scroller.computeScrollOffset()) {
            // super.scrollTo skips the override, which would stop the scroller mid-animation.
            super.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Columns are added and recycled as the animation passes them.
            fillAroundSelection();
            postInvalidateDelayed(10L);
        } else if (pendingSelection != -1 && touchState == 2) {
            // When the animation has finished, the target becomes the selection and columns are
            // refilled around it.
            selection = pendingSelection;
            pendingSelection = -1;
            touchState = 0;
            fillAroundSelection();
            if (headerScrollDelegate != null) {
                headerScrollDelegate.onValueSelected(selection);
            }

            position = selection;
            // The switch listener is called only when the selection actually changed, with the new
            // column, the old one and what triggered the switch.
            if (previousSelection != position && onViewSwitchListener != null) {
                onViewSwitchListener.onSerpItemClick(this, position, previousSelection, switchType);
            }

            switchType = PageShowTrigger.NONE;
            previousSelection = -1;
            // With a rebuild pending, onLayout rebinds the views, so no callbacks are sent now.
            if (!dataChanged) {
                refreshChildStates();
            }
        } else if (touchState == 1) {
            position = this.getCurrentVisiblePosition();
            // While dragging, both neighbours of the centred column are passed to
            // notifyVisibleViews.
            this.notifyVisibleViews(new int[]{position - 1, position + 1});
        }
    }

    private void notifyVisibleViews(int... visiblePositions) {

        // Runs once per dirty flag set in computeScroll. It fires onItemAttached for children
        // whose column is in visiblePositions, then records the centred column.
        if (this.adapter != null && this.visibleItemsDirty) {
            int childCount = this.getChildCount();

            for (int i = 0; i < childCount; ++i) {
                View child = this.getChildAt(i);
                FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();

                for (int pos : visiblePositions) {
                    if (lp.columnIndex == pos) {
                        this.adapter.onItemAttached(child, lp.rowIndex);
                    }
                }
            }

            this.lastVisiblePosition = this.getCurrentVisiblePosition();
            this.visibleItemsDirty = false;
        }
    }

    /**
     * Binds views of the selected column with onBindSection and marks the others inactive with
     * onItemDetached. The extraSpace check sends each callback once per change of role.
     */
    private void refreshChildStates() {
        if (this.adapter != null) {
            int childCount = this.getChildCount();

            for (int i = 0; i < childCount; ++i) {
                View child = this.getChildAt(i);
                FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
                if (lp.columnIndex == this.selection) {
                    if (lp.extraSpace != 3) {
                        lp.extraSpace = 3;
                        this.adapter.onBindSection(lp.columnIndex, child, lp.rowIndex);
                    }
                } else if (lp.extraSpace != 2) {
                    lp.extraSpace = 2;
                    this.adapter.onItemDetached(child, lp.rowIndex);
                }
            }
        }

    }

    public void setOnViewSwitchListener(SerpItemClickListener l) {
        this.onViewSwitchListener = l;
    }

    public void setHeaderScrollDelegate(ValueChangeListener delegate) {
        this.headerScrollDelegate = delegate;
    }

    public Adapter getAdapter() {
        return this.adapter;
    }

    /**
     * Swapping adapters unregisters the old observer and recycles the old views. A new adapter
     * gets its own observer and a recycler sized by its view type count. Selection resets to 0 and
     * a rebuild is scheduled.
     */
    public void setAdapter(SerpAdapter adapter) {
        if (this.adapter != adapter) {
            if (this.adapter != adapter) {
                if (this.adapter != null) {
                    this.adapter.unregisterDataSetObserver(this.dataSetObserver);
                    this.recycleAllViews();
                }

                this.adapter = adapter;
                if (this.adapter != null) {
                    this.dataSetObserver = new FlowViewDataObserver(this);
                    this.adapter.registerDataSetObserver(this.dataSetObserver);
                    this.recycler = new ViewRecycler(this, adapter.getViewTypeCount());
                }
            }

            this.selection = 0;
            this.dataChanged = true;
            this.requestLayout();
        }

    }

    private void detachAllChildren() {
        while (this.getChildCount() > 0) {
            // recycleView detaches child 0 on each pass, so the loop ends with no children.
            this.recycleView(this.getChildAt(0));
        }

    }

    /**
     * Saves the view's state and puts it in the scrap list for its view type; rowIndex holds the
     * type set by obtainView. It tells the adapter the view was recycled if it had been bound,
     * then detaches it without removing it, so it can be reattached later.
     */
    public final void recycleView(View v) {
        if (v != null) {
            this.saveChildState(v);
            if (this.recycler != null) {
                List scrap;
                if (recycler.viewTypeCount == 1) {
                    scrap = recycler.scrapViews;
                } else {
                    final FlowLayoutParams lp = (FlowLayoutParams) v.getLayoutParams();
                    scrap = recycler.typedScrapViews[lp.rowIndex];
                    if (scrap == null) {
                        scrap = new LinkedList();
                        recycler.typedScrapViews[lp.rowIndex] = scrap;
                    }
                }

                scrap.add(v);
            }

            final FlowLayoutParams lp = (FlowLayoutParams) v.getLayoutParams();
            if (lp.extraSpace != 1) {
                // extraSpace 0 means no adapter callback has been sent yet, so onItemRecycled is
                // skipped.
                if (lp.extraSpace != 0 && this.adapter != null) {
                    this.adapter.onItemRecycled(v, lp.rowIndex);
                }

                lp.extraSpace = 1;
            }

            this.detachViewFromParent(v);
        }

    }

    private void saveChildState(View v) {
        if (v.isSaveEnabled()) {
            FlowLayoutParams lp = (FlowLayoutParams) v.getLayoutParams();
            // A state container is created on the first save and reused afterwards, so
            // saveHierarchyState fills the same array each time.
            SparseArray<Parcelable> state = this.viewStates.getState(lp.columnIndex, lp.rowIndex);
            if (state == null) {
                state = new SparseArray<Parcelable>();
                this.viewStates.states.put(FlowView$ContentViewStates.makeKey(lp.columnIndex, lp.rowIndex), state);
            }

            v.saveHierarchyState(state);
        }
    }

    public void setFlowAnimationDuration(int duration) {
        this.flowAnimationDuration = duration;
    }

    public int getFlowAnimationDuration() {
        return this.flowAnimationDuration;
    }

    public final void setSelectionWithSwitchType(int position, PageShowTrigger switchType) {
        // Positions out of range and a missing adapter are ignored.
        if (this.adapter != null && position >= 0 && position < this.adapter.getCount()) {
            this.switchType = switchType;
            // A header click reports HEADER as the source mode, and other triggers report FLOW. A
            // flowAnimationDuration of 0 falls back to the computed duration.
            this.startScrollToPosition(position, 0, this.flowAnimationDuration, PageShowTrigger.HEADER_CLICK == switchType ? ViewModeType.HEADER : ViewModeType.FLOW);
        }
    }

    public void setSelection(int position) {
        // Jumps without animation. Any pending target is dropped, the selection is clamped to [0,
        // count - 1], and the rebuild happens in onLayout.
        this.pendingSelection = -1;
        this.scroller.forceFinished(true);
        if (this.adapter != null && !this.adapter.isEmpty()) {
            this.selection = Math.min(Math.max(position, 0), this.adapter.getCount() - 1);
            this.dataChanged = true;
            this.requestLayout();
        }

    }

    public int getSelection() {
        return this.selection;
    }

    public View getSelectedView() {
        View result = null;
        int count = this.getChildCount();
        if (count != 0) {
            View leftmostVisible = this.getChildAt(0);
            View rightmostVisible = this.getChildAt(count - 1);
            FlowLayoutParams leftmostLayoutParams = (FlowLayoutParams) leftmostVisible.getLayoutParams();
            FlowLayoutParams rightmostLayoutParams = (FlowLayoutParams) rightmostVisible.getLayoutParams();
            // Children hold consecutive columns, so the selected view is at index selection minus
            // the first child's column. The result is null when the selected column is not
            // attached.
            if (leftmostLayoutParams.columnIndex <= this.selection && rightmostLayoutParams.columnIndex >= this.selection) {
                result = this.getChildAt(this.selection - leftmostLayoutParams.columnIndex);
            }
        }

        return result;
    }

    private void measureChild(View child) {
        child.measure(MeasureSpec.makeMeasureSpec(this.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(this.getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    private static int layoutChildAt(View child, int l) {
        int r = l + child.getMeasuredWidth();
        // Places the child at top 0 with its measured size and returns the right edge, so
        // fillRange can place the next column there.
        child.layout(l, 0, r, child.getMeasuredHeight());
        return r;
    }

    /**
     * Keeps the columns within sideBuffer of the centred one attached. With no centred child,
     * everything is recycled and selection ± sideBuffer is built, clipped to [0, count - 1]. For
     * example, sideBuffer 1 and selection 5 give columns 4 to 6 starting at x = 4 × width.
     */
    private void fillAroundSelection() {
        int visibleChildIndex = this.getCurrentVisibleViewIndex();
        int fillStart;
        int fillEnd;
        int left;
        if (visibleChildIndex == -1) {
            this.detachAllChildren();
            fillStart = Math.max(this.selection - this.sideBuffer, 0);
            fillEnd = Math.min(this.selection + this.sideBuffer, this.getAdapterCountSafe() - 1);
            this.fillRange(this.getWidth() * fillStart, fillStart, fillEnd);
        } else {
            View view = this.getChildAt(visibleChildIndex);
            FlowLayoutParams lp = (FlowLayoutParams) view.getLayoutParams();
            int columnsToFillLeft;
            // When there are too few columns left of the centred one, new ones are created
            // leftward from the first child's column. Each is inserted at index 0 and placed just
            // left of the previous one.
            if (visibleChildIndex < this.sideBuffer) {
                view = this.getChildAt(0);
                FlowLayoutParams firstChildLp = (FlowLayoutParams) view.getLayoutParams();
                fillStart = Math.max(lp.columnIndex - this.sideBuffer, 0);
                left = view.getLeft();

                for (columnsToFillLeft = firstChildLp.columnIndex - 1; columnsToFillLeft >= fillStart; --columnsToFillLeft) {
                    View newLeft = this.obtainView(columnsToFillLeft);
                    FlowLayoutParams newLeftLp = (FlowLayoutParams) newLeft.getLayoutParams();
                    this.measureChild(newLeft);
                    if (newLeftLp.fullWidth) {
                        this.attachViewToParent(newLeft, 0, newLeftLp);
                    } else {
                        this.addViewInLayout(newLeft, 0, newLeftLp);
                    }

                    int nextLeft = left - newLeft.getMeasuredWidth();
                    newLeft.layout(nextLeft, 0, left, newLeft.getMeasuredHeight());
                    this.updateViewState(newLeft, newLeftLp, columnsToFillLeft);
                    left = nextLeft;
                }

                // Each insertion at index 0 shifts the centred child's index by one.
                visibleChildIndex += firstChildLp.columnIndex - fillStart;
            } else {
                // Surplus columns on the left are recycled from index 0 while they lie wholly left
                // of the visible area. The loop stops at the first one still showing.
                while (visibleChildIndex > this.sideBuffer) {
                    View oldLeft = this.getChildAt(0);
                    left = oldLeft.getRight() - this.getScrollX();
                    if (left > 0) {
                        break;
                    }

                    this.recycleView(oldLeft);
                    --visibleChildIndex;
                }
            }

            // Despite its name, this is the number of children to the right of the centred one.
            columnsToFillLeft = this.getChildCount() - visibleChildIndex - 1;
            int right;
            // When there are too few, columns after the last child up to the centred column +
            // sideBuffer are appended to its right. When there are too many, the last child is
            // recycled while it starts at or beyond the visible area's right edge.
            if (columnsToFillLeft < this.sideBuffer) {
                view = this.getChildAt(this.getChildCount() - 1);
                FlowLayoutParams lastChildLp = (FlowLayoutParams) view.getLayoutParams();
                fillEnd = Math.min(lp.columnIndex + this.sideBuffer, this.adapter.getCount() - 1);
                right = view.getRight();
                this.fillRange(right, lastChildLp.columnIndex + 1, fillEnd);
            } else {
                while (this.getChildCount() - visibleChildIndex - 1 > this.sideBuffer) {
                    view = this.getChildAt(this.getChildCount() - 1);
                    right = view.getLeft() - this.getScrollX();
                    if (right < this.getWidth()) {
                        break;
                    }

                    this.recycleView(view);
                }
            }

            fillStart = this.getChildCount();
        }
    }

    // extraSpace: 3 - bound as the selected item, 2 - inactive, 1 - recycled
    private void updateViewState(View view, FlowLayoutParams lp, int columnIndex) {
        // A view is bound only if it is in the selected column and the view is idle. During a drag
        // or animation, new views are marked inactive, and refreshChildStates binds them once the
        // animation settles.
        if (this.adapter != null) {
            if (touchState == 0 && columnIndex == this.selection) {
                if (lp.extraSpace != 3) {
                    lp.extraSpace = 3;
                    this.adapter.onBindSection(columnIndex, view, lp.rowIndex);
                }
            } else if (lp.extraSpace != 2) {
                lp.extraSpace = 2;
                this.adapter.onItemDetached(view, lp.rowIndex);
            }

        }
    }

    private void fillRange(int startLeft, int fillStart, int fillEnd) {

        // Appends columns fillStart to fillEnd inclusive, left to right, starting at startLeft.
        // Nothing is added when fillStart > fillEnd.
        for (int i = fillStart; i <= fillEnd; ++i) {
            View child = this.obtainView(i);
            FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
            this.measureChild(child);
            // fullWidth is true when the adapter returned the scrap view. That view is still a
            // detached child, so it is reattached; a new view is added instead.
            if (lp.fullWidth) {
                this.attachViewToParent(child, this.getChildCount(), lp);
            } else {
                this.addViewInLayout(child, this.getChildCount(), lp);
            }

            startLeft = layoutChildAt(child, startLeft);
            this.updateViewState(child, lp, i);
        }

    }

    /**
     * Maps f in [0, 1] to sin((f - 0.5) × 0.15π), which ranges from about -0.233 to 0.233 and
     * scales the snap distance.
     */
    private float distanceInfluenceForSnapDuration(float f) {
        return (float) Math.sin((f - 0.5F) * 0.3F * Math.PI / 2.0);
    }

    /**
     * Returns the child index of the view under the horizontal centre, or -1 when there are no
     * children, no width, or the centre lies outside them. For example, width 1000, scrollX 2300
     * and a first child at left 1000 give (2800 - 1000) / 1000 = 1.
     */
    private int getCurrentVisibleViewIndex() {
        int result = -1;
        int myWidth = this.getMeasuredWidth();
        int childCount = this.getChildCount();
        if (childCount != 0 && myWidth != 0) {
            int scrollX = this.getScrollX();
            int currentX = scrollX + myWidth / 2;
            int leftmostViewLeft = this.getChildAt(0).getLeft();
            int rightmostViewRight = this.getChildAt(childCount - 1).getRight();
            if (currentX >= leftmostViewLeft && currentX < rightmostViewRight) {
                result = (currentX - leftmostViewLeft) / myWidth;
            }
        }

        return result;
    }

    /**
     * Returns the column under the centre, computed from scroll alone; for example, (2300 + 500) /
     * 1000 = 2. Before measurement it returns -1.
     */
    private int getCurrentScrollPosition() {
        int myWidth = this.getMeasuredWidth();
        int result;
        if (myWidth == 0) {
            result = -1;
        } else {
            result = (this.getScrollX() + myWidth / 2) / myWidth;
            if (result >= 0) {
                int childCount = this.getAdapterCountSafe();
            }
        }

        return result;
    }

    /**
     * Returns the adapter position of the centred child, or -1 when no child is centred.
     */
    private int getCurrentVisiblePosition() {
        int pos = this.getCurrentVisibleViewIndex();
        if (pos == -1) {
            return pos;
        } else {
            View v = this.getChildAt(pos);
            FlowLayoutParams lp = (FlowLayoutParams) v.getLayoutParams();
            return lp.columnIndex;
        }
    }

    /**
     * Takes the first scrap view of the position's type, if there is one, and offers it to the
     * adapter. rowIndex is set to the view type and columnIndex to the position, and any saved
     * state for that pair is restored.
     */
    private View obtainView(int position) {
        int viewType = this.adapter.getItemViewType(position);
        View recycledView = null;
        if (this.recycler != null) {
            List scrap;
            if (this.recycler.viewTypeCount == 1) {
                scrap = this.recycler.scrapViews;
            } else {
                scrap = this.recycler.typedScrapViews[viewType];
                if (scrap == null) {
                    scrap = new LinkedList();
                    this.recycler.typedScrapViews[viewType] = scrap;
                }
            }

            if (!scrap.isEmpty()) {
                recycledView = (View) scrap.remove(0);
            }
        }

        View view = this.adapter.getView(position, recycledView, this);
        // fullWidth records whether the adapter reused the scrap view. fillRange and
        // fillAroundSelection read it to choose between reattaching and adding.
        boolean fullWidth = view == recycledView;
        if (!fullWidth && recycledView != null) {
            // A scrap view the adapter did not reuse is already detached, so it is dropped here.
            this.removeDetachedView(recycledView, false);
        }

        ViewGroup.LayoutParams tempParams = view.getLayoutParams();
        FlowLayoutParams lp;
        if (tempParams instanceof FlowLayoutParams) {
            lp = (FlowLayoutParams) tempParams;
        } else {
            lp = new FlowLayoutParams();
        }

        lp.rowIndex = viewType;
        lp.columnIndex = position;
        lp.fullWidth = fullWidth;
        view.setLayoutParams(lp);
        if (view.isSaveEnabled()) {
            SparseArray<Parcelable> state = this.viewStates.getState(position, viewType);
            if (state != null) {
                view.restoreHierarchyState(state);
            }
        }

        return view;
    }

    /**
     * Walks the visible descendants under the point, topmost first, translating the point into
     * each child's content coordinates. It returns true when one of them can scroll horizontally
     * toward -deltaX. The root call passes direct as false, so this view itself never counts.
     */
    private boolean dispatchTouchScroll(View child, boolean direct, int deltaX, int contentX, int contentY) {
        if (child instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) child;
            int scrollX = contentX + child.getScrollX();
            int scrollY = contentY + child.getScrollY();

            for (int i = vg.getChildCount() - 1; i >= 0; --i) {
                View v = vg.getChildAt(i);
                if (v.getVisibility() == View.VISIBLE && scrollX >= v.getLeft() && scrollX < v.getRight() && scrollY >= v.getTop() && scrollY < v.getBottom() &&
                        this.dispatchTouchScroll(v, true, deltaX, scrollX - v.getLeft(), scrollY - v.getTop())) {
                    return true;
                }
            }
        }

        return direct && child.canScrollHorizontally(-deltaX);
    }

    private int getAdapterCountSafe() {
        return this.adapter != null ? this.adapter.getCount() : 0;
    }

}
