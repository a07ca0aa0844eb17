/*
 * A horizontally scrolling row of text tabs, drawn on the canvas from the adapter's section
 * renderers, with a one-pixel child view scaled and translated into an underline beneath the
 * chosen tab and fade marks at either edge. onMeasure rebuilds the tab widths and content width
 * whenever the data, style or available width change. onLayout then applies any pending selection,
 * which scrolls so the tab and part of its neighbours stay visible. Touches go to a gesture
 * detector, and the scroll delegate lets an outside pager slide the scroll position and underline
 * by percentage. Selection and scroll position are kept across instance-state saves through State.
 */
package com.yandex.android.websearch.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.BitSet;

import unnamed.ColorResources;
import unnamed.FlowTabsShadowController;
import unnamed.IndexListener;
import unnamed.ScrollListener;
import unnamed.SearchStyle;
import unnamed.SerpAdapter;
import unnamed.ShadowView;
import unnamed.StyleKey;
import unnamed.StyleState;
import unnamed.TabsGestureListener;
import unnamed.TextPartRenderer;
import unnamed.ValueChangeListener;
import unnamed.ViewModeType;

public class FlowTabsView extends ViewGroup {
    protected SerpAdapter adapter;
    protected IndexListener itemSelectedListener;

    private ShadowView shadowView;

    /**
     * Sum of all tab widths, the spacing between them and the left and right padding, rebuilt in
     * onMeasure; it caps the measured width and decides whether the right fade mark shows.
     */
    private int contentWidth;
    private int textColorNormal;
    private int textColorSelected;
    private GestureDetector gestureDetector;
    private TextPaint textPaint;
    /**
     * Laid out one pixel wide with its pivot at x 0, so setScaleX in pixels becomes its width and
     * it grows rightward from its translated left edge.
     */
    View selectionMark;
    /**
     * Extends the underline by this many pixels past each side of its tab.
     */
    int selectionMarkMargin;
    private int selectionMarkHeight;

    /**
     * Gap in pixels between adjacent tabs, used by every offset, width and hit-test computation.
     */
    int tabSpacing;
    private View scrollMarkRight;
    private View scrollMarkLeft;

    private Scroller scroller;

    /**
     * Any adapter change marks the view dirty and forces a new measure pass.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataSetChanged();
        }

        @Override
        public void onInvalidated() {
        }
    };

    /**
     * True until onMeasure rebuilds tabWidths; while set, onDraw draws nothing and setSelection
     * only records the index.
     */
    private boolean dirty = false;
    /**
     * Set after widths are rebuilt so the next onLayout reapplies selectedIndex with the fresh
     * widths.
     */
    private boolean selectionPending = false;
    /**
     * Index-aligned with the adapter's sections; null before the first measure and for an empty
     * adapter.
     */
    int[] tabWidths = null;
    private final Rect textBounds = new Rect();
    private int selectedIndex = -1;
    int tempSelectedIndex = -1; // set by scrollDelegate, -1 when unset
    /**
     * Bit set built in setStyle and passed unchanged to every renderer measure and draw call.
     */
    private int headerTextTransform = 0;
    boolean selectionMarkVisible = true;
    private boolean overwidthMarksVisible = true;
    private boolean headerTextAlignMiddle = false;
    /**
     * Added to half the view height to get the text baseline when text is centred vertically.
     */
    private float middleTextOffset = 0;
    public boolean dropShadowOnScroll = false;
    private StyleState style = new StyleState();

    public FlowTabsView(final Context context) {
        super(context);
        setupUI(context);
    }

    /**
     * Resizes the shadow controller's per-tab bit set to the new count and hides the shadow, since
     * old per-tab state no longer matches the new data.
     */
    protected final void onDataSetChanged() {
        if (adapter != null) {
            final FlowTabsShadowController controller = shadowController;
            final int count = adapter.getCount();
            controller.visibleTabs = new BitSet(count);
            controller.tabCount = count;
            controller.view.getShadowView().setVisibility(View.GONE);
        }
        dirty = true;
        requestLayout();
    }

    public void setTextSize(final float textSize) {
        textPaint.setTextSize(textSize);
    }

    public float getTextSize() {
        return textPaint.getTextSize();
    }

    public void setTextColorNormal(final int textColorNormal) {
        this.textColorNormal = textColorNormal;
    }

    public int getTextColorNormal() {
        return textColorNormal;
    }

    public void setTextColorSelected(final int textColorSelected) {
        this.textColorSelected = textColorSelected;
    }

    public int getTextColorSelected() {
        return textColorSelected;
    }

    /**
     * Copies the style's values into size, colours and background, and reads feature bits through
     * hasFlag. getLayoutParams() is written without a null check, so the view must already have
     * layout params. A null style only marks the view dirty. Clearing style.dirty lets the next
     * measure apply the key's spacing and padding.
     */
    public void setStyle(final SearchStyle searchStyle) {
        dirty = true;
        style.style = searchStyle;
        if (style.style != null) {
            style.dirty = false;
            getLayoutParams().height = style.style.getId();
            setTextSize(style.style.getScale());
            setTextColorNormal(style.style.getRowCount());
            setTextColorSelected(style.style.getColumnCount());

            // With bit 1 the background is the style's resource when nonzero, otherwise its
            // colour; without it the background is cleared.
            if (StyleState.hasFlag(style.style, 1)) {
                if (style.style.getTextSize() != 0) {
                    setBackgroundResource(style.style.getTextSize());
                } else {
                    setBackgroundColor(style.style.getIconSize());
                }
            } else {
                setBackgroundResource(0);
            }
            setHeaderTextAlignMiddle(StyleState.hasFlag(style.style, 4));
            setSelectionMarkVisible(StyleState.hasFlag(style.style, 8));
            setOverwidthMarksVisilble(StyleState.hasFlag(style.style, 256));

            // Style bits 2, 16 and 32 become transform bits 1, 2 and 4; for example bits 2 and 32
            // give 1 | 4 = 5.
            int transform = 0;
            if (StyleState.hasFlag(style.style, 2))
                transform |= 1;
            if (StyleState.hasFlag(style.style, 16))
                transform |= 2;
            if (StyleState.hasFlag(style.style, 32))
                transform |= 4;
            setHeaderTextTransform(transform);

            setBoldFontFace(StyleState.hasFlag(style.style, 64));

            // Disabling the shadow hides it at once, because setSelection only toggles the shadow
            // while the feature is on.
            final boolean shouldDropShadow = StyleState.hasFlag(style.style, 512);
            setDropShadowOnScroll(shouldDropShadow);
            if (!shouldDropShadow) {
                getShadowView().setVisibility(View.GONE);
            }
        }
    }

    public int getTabSpacing() {
        return tabSpacing;
    }

    public ValueChangeListener getScrollDelegate() {
        return scrollDelegate;
    }

    private void setupUI(final Context context) {
        // A ViewGroup skips onDraw by default, and the tab text is drawn only there.
        setWillNotDraw(false);

        final Resources res = context.getResources();
        final DisplayMetrics displayMetrics = res.getDisplayMetrics();
        gestureDetector = new GestureDetector(context, new TabsGestureListener(this, (byte) 0));
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        // Both colours default to the theme's primary text colour, or black if the attribute has
        // no colour.
        final TypedArray a = context.getTheme().obtainStyledAttributes(new int[] {android.R.attr.textColorPrimary});
        if (a != null) {
            textColorNormal = textColorSelected = a.getColor(0, Color.BLACK);
            a.recycle();
        }

        selectionMark = new View(context);
        selectionMark.setVisibility(View.GONE);
        selectionMark.setPivotX(0);
        final int selectionMarkColor = res.getColor(ColorResources.ya_search_common_FlowTabsView_selectionMarkColor);
        selectionMark.setBackgroundColor(selectionMarkColor);
        // Converts 2 and 5 density-independent units to pixels; at density 3 that is 6 px and 15
        // px.
        selectionMarkHeight = (int)(2 * displayMetrics.density);
        selectionMarkMargin = (int)(5 * displayMetrics.density);
        addView(selectionMark);

        setClipToPadding(false);

        scrollMarkRight = new View(context);
        scrollMarkRight.setBackgroundResource(R.drawable.ya_search_common_tab_scrollable_mark_right);
        addView(scrollMarkRight);

        scrollMarkLeft = new View(context);
        scrollMarkLeft.setBackgroundResource(R.drawable.ya_search_common_tab_scrollable_mark_left);
        addView(scrollMarkLeft);

        scroller = new Scroller(context);
        // Not added as a child here; it is laid out just below this view's bounds in onLayout and
        // handed out through getShadowView.
        shadowView = new ShadowView(context);
        shadowView.setVisibility(GONE);
    }

    public View getShadowView() { return shadowView; }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Every touch goes to the gesture detector, and its result decides whether the event is
        // consumed.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Returns 0 for an empty adapter; otherwise the result feeds getTextBottomPosition when text
     * is centred.
     */
    private static float computeMiddleTextOffset(final SerpAdapter adapter, final TextPaint textPaint, final int transform) {
        float middleOffset = 0;
        if (!adapter.isEmpty()) {
            final int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                final TextPartRenderer renderer = adapter.getSectionRenderer(i);
                // Each tab contributes minus half of measureHeight (top plus bottom of its text
                // bounds), the baseline shift below the middle that centres its text, and the
                // largest value wins. For example, bounds -15..3 and -21..5 give 6 and 8, so 8.
                final float currentOffset = -renderer.measureHeight(textPaint, transform) / 2f;
                if (i == 0 || middleOffset < currentOffset) middleOffset = currentOffset;
            }
        }
        return middleOffset;
    }

    /**
     * Returns null for an empty adapter, which later gives a content width of 0 and offsets of 0.
     */
    private static int[] measureTabWidths(final SerpAdapter adapter, final TextPaint textPaint, final int transform) {
        final int[] tabWidths;
        if (adapter.isEmpty())
            tabWidths = null;
        else {
            final int count = adapter.getCount();
            tabWidths = new int[count];
            for (int i = 0; i < count; i++) {
                final TextPartRenderer renderer = adapter.getSectionRenderer(i);
                tabWidths[i] = renderer.measureWidth(textPaint, transform);
            }
        }
        return tabWidths;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Only the selected index and horizontal scroll are saved; widths are rebuilt from the
        // adapter.
        return new State(super.onSaveInstanceState(), selectedIndex, getScrollX());
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        // The cast relies on the state having come from onSaveInstanceState above.
        final State restoredState = (State) state;
        super.onRestoreInstanceState(restoredState.getSuperState());
        selectedIndex = restoredState.selectedIndex;
        scrollTo(restoredState.scrollX, 0);
        if (!isLayoutRequested())
            requestLayout();
    }

    /**
     * Passing the current adapter again does nothing; otherwise the observer moves to the new
     * adapter, selection resets to the first tab and a re-measure is queued. A null adapter is
     * accepted.
     */
    public void setAdapter(final SerpAdapter adapter) {
        if (this.adapter != adapter) {
            if (this.adapter != null)
                this.adapter.unregisterDataSetObserver(dataSetObserver);
            this.adapter = adapter;
            if (this.adapter != null)
                this.adapter.registerDataSetObserver(dataSetObserver);
            selectedIndex = 0;
            onDataSetChanged();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final Resources resources = getResources();
        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        final int widthToSet;
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // EXACTLY takes the given size; the other modes use the content width, capped by the spec
        // size under AT_MOST.
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                widthToSet = MeasureSpec.getSize(widthMeasureSpec);
                break;
            case MeasureSpec.UNSPECIFIED: {
                final int maxWidth = Integer.MAX_VALUE;
                widthToSet = Math.min(contentWidth, maxWidth);
                break;
            }
            case MeasureSpec.AT_MOST: {
                final int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
                widthToSet = Math.min(contentWidth, maxWidth);
                break;
            }
            default:
                widthToSet = 0;
                new StringBuilder("Unknown measureSpec").append(MeasureSpec.getMode(heightMeasureSpec));
        }

        final int heightToSet;
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                heightToSet = MeasureSpec.getSize(heightMeasureSpec);
                break;
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST: {
                final int maxHeight;
                if (heightMode == MeasureSpec.UNSPECIFIED) {
                    maxHeight = Integer.MAX_VALUE;
                } else {
                    maxHeight = MeasureSpec.getSize(heightMeasureSpec);
                }
                // Without an exact height, the height is the bounds height of "X" plus vertical
                // padding; for example 20 + 8 + 8 = 36, unless AT_MOST allows less.
                textPaint.getTextBounds("X", 0, 1, textBounds);
                heightToSet = Math.min(textBounds.height() + getPaddingTop() + getPaddingBottom(), maxHeight);
                break;
            }
            default:
                heightToSet = 0;
        }

        // Both fade marks are 40 density-independent units wide and the full view height.
        scrollMarkRight.measure(
                MeasureSpec.makeMeasureSpec((int)(40 * displayMetrics.density), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightToSet, MeasureSpec.EXACTLY));
        scrollMarkLeft.measure(
                MeasureSpec.makeMeasureSpec((int)(40 * displayMetrics.density), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightToSet, MeasureSpec.EXACTLY));

        setMeasuredDimension(widthToSet, heightToSet);

        // Widths are rebuilt only when data or style marked the view dirty or the width changed,
        // so plain re-layouts reuse the cached arrays.
        if (adapter != null && (dirty || lastMeasuredWidth != widthToSet)) {
            tabWidths = measureTabWidths(adapter, textPaint, headerTextTransform);

            middleTextOffset = computeMiddleTextOffset(adapter, textPaint, headerTextTransform);

            if (tabWidths != null) {
                final StyleKey previousTemplate = style.key;
                // A new key from the widths and width clears style.dirty, so its spacing and
                // padding are applied once; setting style.dirty afterwards stops repeats until the
                // key changes again.
                style.key = style.style != null ? style.style.createKey(tabWidths, widthToSet) : null;
                if (style.key != null && !style.key.equals(previousTemplate)) {
                    style.dirty = false;
                }
                if (style.style != null && style.key != null && !style.dirty) {
                    style.dirty = true;
                    setTabSpacing(style.key.styleId);
                    setPadding(style.key.width, style.key.height,
                            style.key.textSize, style.key.padding);
                }
            }

            // Computed after the padding above is applied. For example widths 50, 70 and 30,
            // spacing 10 and padding 16 per side give 150 + 20 + 32 = 202.
            contentWidth = computeContentWidth(tabWidths, tabSpacing);
            selectionPending = true;
            dirty = false;
            lastMeasuredWidth = widthToSet;
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        // The underline is laid out one pixel wide along the bottom edge; its real width and
        // position come from scale and translation.
        selectionMark.layout(0, getMeasuredHeight() - selectionMarkHeight, 1, getMeasuredHeight());
        scrollMarkRight.layout(0, 0, scrollMarkRight.getMeasuredWidth(), scrollMarkRight.getMeasuredHeight());
        scrollMarkLeft.layout(0, 0, scrollMarkLeft.getMeasuredWidth(), scrollMarkLeft.getMeasuredHeight());
        // Placed from the parent coordinates l, r and b, so it sits directly below the tabs.
        shadowView.layout(l, b, r, b + shadowView.getShadowHeight());
        if (selectionPending) {
            setSelection(selectedIndex);
            selectionPending = false;
        }
        updateScrollMarks(getScrollX());
    }

    /**
     * Children scroll with the content, so both marks add scrollX to stay pinned to the edges. For
     * width 300 and content 500, the right mark shows at scrollX 0 and hides at 200, because 500
     * is not less than 500. The left mark shows whenever scrollX is above 0.
     */
    private void updateScrollMarks(final int scrollX) {
        scrollMarkRight.setTranslationX(getMeasuredWidth() - scrollMarkRight.getMeasuredWidth() + scrollX);
        if (getMeasuredWidth() + scrollX < contentWidth)
            scrollMarkRight.setAlpha(1);
        else
            scrollMarkRight.setAlpha(0);

        scrollMarkLeft.setTranslationX(scrollX);
        if (scrollX > 0)
            scrollMarkLeft.setAlpha(1);
        else
            scrollMarkLeft.setAlpha(0);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // While dirty, tabWidths may be stale or null, so nothing is drawn until measure finishes.
        if (adapter == null || dirty) return;

        float currentOffset = getPaddingLeft();
        final float textBottomPosition = getTextBottomPosition();
        final int tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            final int width = tabWidths[i];
            // Skips only tabs wholly left of the visible area; tabs past the right edge are still
            // drawn.
            if (currentOffset + width - getScrollX() > 0) {
                final TextPartRenderer renderer = adapter.getSectionRenderer(i);
                // A tab previewed by the scroll delegate takes the selected colour in place of the
                // committed selection.
                final boolean isSelected = tempSelectedIndex != -1 ? (tempSelectedIndex == i) : (selectedIndex == i);
                textPaint.setColor(isSelected ? textColorSelected : textColorNormal);

                renderer.drawText(canvas, textPaint, currentOffset, textBottomPosition, headerTextTransform);
            }
            currentOffset += width + tabSpacing;
        }
    }

    /**
     * Returns a text baseline y: half the height plus the centring offset, or the top of the
     * bottom padding.
     */
    private float getTextBottomPosition() {
        return headerTextAlignMiddle?
                ((float) getHeight() / 2) + middleTextOffset
                : getHeight() - getPaddingBottom();
    }

    private int computeContentWidth(final int[] tabWidths, final int tabSpacing) {
        int contentWidth = 0;
        if (tabWidths != null) {
            for (final int w : tabWidths)
                contentWidth += w;
            // n tabs have n - 1 gaps between them.
            contentWidth += (tabWidths.length - 1) * tabSpacing;
            contentWidth += getPaddingLeft();
            contentWidth += getPaddingRight();
        }

        return contentWidth;
    }

    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Keeps the fade marks pinned to the edges after every scroll.
        updateScrollMarks(l);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the scroller is animating, each frame follows its current x.
        if (scroller.computeScrollOffset())
            scrollTo(scroller.getCurrX(), 0);
    }

    /**
     * Gives a tab's left edge in content coordinates. With padding 16, widths 50 and 70 and
     * spacing 10, index 2 gives 16 + 60 + 80 = 156. An index past the end returns the view width,
     * and null widths return 0.
     */
    public final int getTabOffset(final int index) {
        final int offset;
        if (tabWidths != null) {
            if (index >= tabWidths.length)
                offset = getWidth();
            else {
                int sum = 0;
                for (int i = 0; i < index; i++)
                    sum += tabWidths[i] + tabSpacing;
                offset = getPaddingLeft() + sum;
            }
        } else
            offset = 0;
        return offset;
    }

    /**
     * Does nothing while the underline is hidden by style. For a tab at offset 156 and width 70
     * with margin 15, the scale is 100 and the translation 141.
     */
    private void updateSelectionMark(final int index) {
        if (selectionMarkVisible) {
            if (tabWidths == null || index >= tabWidths.length || index == -1)
                selectionMark.setVisibility(View.GONE);
            else {
                final int selectedWidth = tabWidths[index];
                selectionMark.setVisibility(View.VISIBLE);
                selectionMark.setScaleX(selectedWidth + 2 * selectionMarkMargin);
                selectionMark.setTranslationX(getTabOffset(index) - selectionMarkMargin);
            }
        }
    }

    /**
     * Clears any preview. For a valid index, the shadow controller records it and, when shadows
     * are on, shows the shadow only if that tab's bit is set.
     */
    public void setSelection(final int index) {
        tempSelectedIndex = -1;
        final FlowTabsShadowController controller = shadowController;
        if (controller.isValidIndex(index)) {
            controller.selectedIndex = index;
            if (controller.view.dropShadowOnScroll) {
                if (controller.visibleTabs.get(controller.selectedIndex)) {
                    controller.view.getShadowView().setVisibility(View.VISIBLE);
                } else {
                    controller.view.getShadowView().setVisibility(View.GONE);
                }
            }
        }
        // While dirty, only the index is stored; the pending flag set by the next measure makes
        // onLayout call back here with fresh widths.
        if (dirty)
            selectedIndex = index;
        else {
            // An out-of-range index, -1 included, keeps the current scroll, and
            // updateSelectionMark hides the underline.
            final int scrollTarget = (tabWidths != null && index >= 0 && index < tabWidths.length)
                    ? scrollPositionForTab(index) : getScrollX();
            selectedIndex = index;
            updateSelectionMark(index);
            if (scrollTarget != getScrollX())
                scrollTo(scrollTarget, 0);
            invalidate();
        }
    }

    /**
     * Scrolls left just enough to leave room before the tab for half the previous tab or a
     * fade-mark width, whichever is larger, plus spacing. Otherwise it scrolls right just enough
     * for the same room after the tab, or the right padding after the last tab, and returns the
     * current scroll if both already fit. With widths 50, 70 and 30, spacing 10, padding 16, mark
     * width 40, view width 300 and scroll 0, index 2 gives a right edge of 202, so the scroll
     * stays 0.
     */
    final int scrollPositionForTab(final int index) {
        final int tabOffset = getTabOffset(index);
        final int scrollPosition;
        if (index > 0) {
            scrollPosition = tabOffset - (Math.max(tabWidths[index - 1] / 2, scrollMarkRight.getWidth()) + tabSpacing);
        } else {
            scrollPosition = 0;
        }
        if (scrollPosition < getScrollX())
            return scrollPosition;

        int rightEdge = tabOffset - getScrollX() + tabWidths[index];
        if (index < tabWidths.length - 1) {
            rightEdge += tabSpacing + Math.max(tabWidths[index + 1] / 2, scrollMarkRight.getWidth());
        } else {
            rightEdge += getPaddingRight();
        }

        if (rightEdge < getWidth())
            return getScrollX();
        else
            return rightEdge - getWidth() + getScrollX();
    }

    /**
     * Width of the last pass that rebuilt the widths; a different width forces a rebuild.
     */
    private int lastMeasuredWidth = 0;

    /**
     * No scroll is added, so x must already be in content coordinates. A point in the gap after a
     * tab maps to the following tab, a point left of the first tab maps to 0, and a point past the
     * last tab gives -1. With padding 16, widths 50 and 70 and spacing 10, x 70 gives 54, then 4,
     * then -6, then -76, so tab 1.
     */
    public static int tabIndexAt(final FlowTabsView view, final int xOffset) {
        if (view.tabWidths != null) {
            int currentOffset = xOffset - view.getPaddingLeft();
            final int count = view.tabWidths.length;
            for (int i = 0; i < count; i++) {
                currentOffset -= view.tabWidths[i];
                if (currentOffset <= 0)
                    return i;
                else
                    currentOffset -= view.tabSpacing;
            }
        }
        return -1;
    }

    public void setOnItemSelectedListener(final IndexListener listener) {
        itemSelectedListener = listener;
    }

    public void setTabSpacing(final int tabSpacing) {
        this.tabSpacing = tabSpacing;
    }

    public void setHeaderTextTransform(final int headerTextTransform) {
        this.headerTextTransform = headerTextTransform;
    }

    /**
     * Re-showing the underline repositions it for the current selection.
     */
    public void setSelectionMarkVisible(final boolean headerBottomLine) {
        selectionMarkVisible = headerBottomLine;
        if (!selectionMarkVisible) {
            selectionMark.setVisibility(View.GONE);
        } else {
            updateSelectionMark(selectedIndex);
        }
    }

    /**
     * This only sets visibility; updateScrollMarks also sets alpha, and both must allow a mark to
     * show.
     */
    public void setOverwidthMarksVisilble(final boolean visible) {
        overwidthMarksVisible = visible;
        if (!overwidthMarksVisible) {
            scrollMarkLeft.setVisibility(View.GONE);
            scrollMarkRight.setVisibility(View.GONE);
        } else {
            scrollMarkLeft.setVisibility(View.VISIBLE);
            scrollMarkRight.setVisibility(View.VISIBLE);
        }
    }

    public void setHeaderTextAlignMiddle(final boolean headerTextAlignMiddle) {
        this.headerTextAlignMiddle = headerTextAlignMiddle;
    }

    public void setDropShadowOnScroll(final boolean dropShadowOnScroll) {
        this.dropShadowOnScroll = dropShadowOnScroll;
    }

    private final ValueChangeListener scrollDelegate = new ValueChangeListener() {

        @Override
        public void onValueChanged(final int oldValue, final int targetValue) {
            // Only when the underline is hidden and the old value is ViewModeType.VALUE_ONE does
            // the target tab get the selected colour as a preview.
            if (ViewModeType.VALUE_ONE == oldValue && !selectionMarkVisible) {
                tempSelectedIndex = targetValue;
                invalidate();
            }
        }

        // percentToSecond is in the range 0..100
        @Override
        public void onValueChanged(int index1, final int index2, float percentToSecond) {
            // A percentage of 0 or less is treated as the previous pair at 100, so tab 3 at 0
            // becomes tab 2 at 100; if that leaves no previous tab, nothing moves.
            if (percentToSecond <= 0) {
                index1--;
                percentToSecond += 100;
            }
            if (index1 < 0 && percentToSecond == 100) {
                return;
            }

            // Moving forward, scroll runs from one tab-plus-spacing before the next tab's target
            // up to that target, and only ever increases. With target 200, next width 70 and
            // spacing 10, the start is 120, so 50 percent gives 160.
            if (index1 < index2) {
                final int targetPosition = scrollPositionForTab(index1 + 1);
                final int approxX = targetPosition - tabSpacing - tabWidths[index1 + 1];
                final int interpolatedX = (int)((targetPosition - approxX) * percentToSecond / 100 + approxX);
                if (interpolatedX > getScrollX()) {
                    scrollTo(interpolatedX, 0);
                }
            } else {
                final int targetPosition = scrollPositionForTab(index1);
                final int approxX = targetPosition + tabSpacing + tabWidths[index1];
                final int interpolatedX = (int)(targetPosition + (approxX - targetPosition) * percentToSecond / 100);
                if (interpolatedX < getScrollX()) {
                    scrollTo(interpolatedX, 0);
                }
            }

            // The underline slides from this tab's left edge to the next tab's left edge. For
            // offset 16, width 50 and spacing 10 the end is 76, so 25 percent gives 31, less the
            // margin.
            final float offset1 = getTabOffset(index1);
            final float offset2 = offset1 + tabSpacing + tabWidths[index1];
            final float selectionOffsetRaw = offset1 + (offset2 - offset1) * percentToSecond / 100;
            selectionMark.setTranslationX(selectionOffsetRaw - selectionMarkMargin);

            final int width1 = tabWidths[index1];
            // Width moves from this tab's width toward the next tab's; the last tab keeps its own
            // width.
            final float width2 = (index1 + 1 >= tabWidths.length)? 0: (tabWidths[index1 + 1] - width1) * percentToSecond / 100;
            final float selectionWidthRaw = width1 + width2;
            selectionMark.setScaleX(selectionWidthRaw + 2 * selectionMarkMargin);
        }

        @Override
        public void onValueSelected(final int index) {
            // A settled value commits the selection, with scroll and underline.
            setSelection(index);
        }
    };


    /**
     * Holds the per-tab visibility bits, tab count and selected index used for the drop shadow.
     * onDataSetChanged resets it and setSelection updates it, and it is handed out as this view's
     * scroll listener.
     */
    private final FlowTabsShadowController shadowController = new FlowTabsShadowController(this);

    public ScrollListener getFlowTabScrollListener() {
        return shadowController;
    }

    public void setBoldFontFace(final boolean boldFontFaceForSelectedTab) {
        if (boldFontFaceForSelectedTab)
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        else
            textPaint.setTypeface(Typeface.DEFAULT);
    }

    public static void notifySelected(final FlowTabsView view, final int index) {
        // Does nothing when no listener is set.
        if (view.itemSelectedListener != null)
            view.itemSelectedListener.onIndexSelected(index);
    }

    public static int getContentWidth(final FlowTabsView view) {
        return view.contentWidth;
    }

    /**
     * Fields are written and read in the same order, selectedIndex then scrollX; writeToParcel and
     * the Parcel constructor must stay matched.
     */
    public static class State extends BaseSavedState {

        final int selectedIndex;
        final int scrollX;

        State(final Parcelable superState, final int selectedIndex, final int scrollX) {
            super(superState);
            this.selectedIndex = selectedIndex;
            this.scrollX = scrollX;
        }

        private State(final Parcel source) {
            super(source);
            selectedIndex = source.readInt();
            scrollX = source.readInt();
        }

        @Override
        public int describeContents() {
            return super.describeContents();
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(selectedIndex);
            dest.writeInt(scrollX);
        }

        public static final Creator<State> CREATOR = new Creator<State>() {
            @Override
            public State createFromParcel(final Parcel source) {
                return new State(source);
            }

            @Override
            public State[] newArray(final int size) {
                return new State[size];
            }
        };
    }
}
