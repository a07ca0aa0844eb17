/*
 * Shows the home screen's cards in a staggered vertical grid, tells a listener whether the first
 * card's omnibox is scrolled out of view, and settles who owns a drag. All three constructors run
 * setupLayout. It installs the layout manager, the tablet side spacing and, unless tabs are
 * enabled, the scroll listener. The touch fields (touchState, downX, downY) carry state from
 * ACTION_DOWN to later events of the same gesture. That lets onInterceptTouchEvent decide once
 * whether a drag belongs to a horizontally scrollable card.
 */
package ru.yandex.searchplugin.morda;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import ru.yandex.searchplugin.R;
import ru.yandex.searchplugin.morda.ui.GapFillNotifyingStaggeredGridLayoutManager;

import unnamed.AnalyticsInitializer;
import unnamed.CardView;
import unnamed.CardViewHolder;
import unnamed.DeferredScroll;
import unnamed.ExperimentFlags;
import unnamed.SearchRequestListener;
import unnamed.StaggeredSpacingDecoration;
import unnamed.ViewUtils2;

public class MordaCardsRecyclerView extends RecyclerView {

    /**
     * Gesture state: 0 is undecided (or reset after UP/CANCEL), 1 lets ancestors intercept, and 2
     * means the drag is horizontal and ancestors are asked not to intercept.
     */
    private int touchState;
    /**
     * Scaled touch slop from ViewConfiguration, the distance a finger must move from downX/downY
     * before the direction is locked.
     */
    private float touchSlop;
    private float downX;
    private float downY;

    /**
     * Package-visible and may be null; the scroll listener checks it before each notification.
     */
    SearchRequestListener omniboxHiddenListener;
    StaggeredGridLayoutManager layoutManager;

    public MordaCardsRecyclerView(final Context context) {
        super(context);
        setupLayout();
    }

    public MordaCardsRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setupLayout();
    }

    public MordaCardsRecyclerView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLayout();
    }

    private void setupLayout() {
        final Context context = getContext();
        final int columns = AnalyticsInitializer.getIntegerResource(getContext());
        // The column count from resources is used for both the layout manager and the
        // DeferredScroll helper, so they agree on the number of spans.
        final DeferredScroll itemsCountUpdateListener = new DeferredScroll(columns, this);
        layoutManager = new GapFillNotifyingStaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL, itemsCountUpdateListener);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setLayoutManager(layoutManager);
        // Tablet layouts get a spacing decoration whose side margin centres the card columns on
        // the screen.
        if (getResources().getBoolean(com.yandex.android.websearch.R.bool.config_enableTabletView)) {
            final int padding = getResources().getDimensionPixelSize(com.yandex.android.websearch.R.dimen.yandex_search_plugin_tablet_card_padding);
            final Context viewContext = getContext();
            final Resources resources = viewContext.getResources();
            final int minSide = resources.getDimensionPixelSize(com.yandex.android.websearch.R.dimen.yandex_search_plugin_tablet_card_padding);
            final int cardWidth = resources.getDimensionPixelSize(com.yandex.android.websearch.R.dimen.card_width);
            final int columnCount = resources.getInteger(R.integer.first_group_columns);
            final int screenWidth;
            // On API 17+ getRealSize gives the full physical display width, including areas
            // covered by system decorations; older versions use the helper's display size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                final Display display = ((WindowManager) viewContext.getSystemService("window")).getDefaultDisplay();
                final Point size = new Point();
                display.getRealSize(size);
                screenWidth = size.x;
            } else {
                screenWidth = ViewUtils2.getDisplaySize(viewContext).x;
            }
            // Leftover width split between both sides, never below minSide. Example: screen 1600,
            // 2 columns of 600, minSide 32 gives (1600-1200-32)/2 = 184. A 1200-wide screen gives
            // -16, which is clamped to 32.
            final int calculatedSide = Math.max((screenWidth - columnCount * cardWidth - minSide) / 2, minSide);
            addItemDecoration(new StaggeredSpacingDecoration(padding, calculatedSide));
        }

        // The omnibox visibility listener is attached only when the tabs experiment is off.
        if (!ExperimentFlags.isEnableTabs(context, true)) {
            addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // NO_POSITION (as with no items) means no first visible position is known, so
                    // the omnibox state is left unchanged.
                    final int[] pos = layoutManager.findFirstVisibleItemPositions(null);
                    if (pos.length == 0 || pos[0] == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (omniboxHiddenListener != null) {
                        // pos[0] is the first visible position in the first span; anything past 0
                        // means the first card has scrolled out, so the omnibox is reported
                        // visible.
                        if (pos[0] > 0) {
                            omniboxHiddenListener.setOmniboxVisible(true);
                        } else {
                            // Relies on child 0 being the first card and containing a view with id
                            // omnibox.
                            final View cardView = MordaCardsRecyclerView.this.getChildAt(0).findViewById(R.id.omnibox);
                            final Rect itemRect = new Rect();
                            cardView.getLocalVisibleRect(itemRect);
                            // A non-zero visible-rect top means the omnibox's top edge is clipped
                            // by scrolling; top 0 means it is still fully shown at the top.
                            if (itemRect.top != 0) {
                                omniboxHiddenListener.setOmniboxVisible(true);
                            } else {
                                omniboxHiddenListener.setOmniboxVisible(false);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Sets the listener notified when the omnibox of the first card scrolls out of view or back into it.
     */
    public void setOnTopOmniboxHiddenListener(final SearchRequestListener listener) {
        omniboxHiddenListener = listener;
    }

    @Override
    public void setAdapter(final RecyclerView.Adapter adapter) {
        isInEditMode();
        super.setAdapter(adapter);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        final int action = event.getAction();

        // Find the card under the initial touch and check whether it scrolls horizontally.
        if (action == MotionEvent.ACTION_DOWN) {
            final int y = (int) event.getY();
            boolean disallowIntercept = false;
            // Hit-tests the DOWN y against each attached child's decorated top and measured height
            // to find the card under the finger.
            for (int i = 0; i < layoutManager.getChildCount(); i++) {
                final View child = layoutManager.getChildAt(i);
                if (y >= layoutManager.getDecoratedTop(child) && y < layoutManager.getDecoratedTop(child) + child.getMeasuredHeight()) {
                    // Assumes every view holder produced by the adapter is a CardViewHolder.
                    final CardViewHolder holder = (CardViewHolder) getChildViewHolder(child);
                    if (holder != null) {
                        final CardView cardView = holder.cardView;
                        disallowIntercept = cardView != null && cardView.isScrollable();
                    }
                    break;
                }
            }
            // A non-scrollable card settles the gesture at once (state 1). A scrollable one
            // records the down point and waits in state 0 for a MOVE to pick a direction.
            if (!disallowIntercept) {
                touchState = 1;
            } else {
                downX = event.getX();
                downY = event.getY();
                touchState = 0;
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (touchState == 0) {
                // Straight-line distance from the down point. Example: slop 16, dx 20, dy 5 gives
                // about 20.6, which is at least 16, and |dx| > |dy|, so state becomes 2.
                final float distance = (float) Math.sqrt((downX - event.getX()) * (downX - event.getX()) + (downY - event.getY()) * (downY - event.getY()));
                if (distance >= touchSlop) {
                    // Lock the gesture direction once it passes the touch slop.
                    if (Math.abs(downX - event.getX()) > Math.abs(downY - event.getY())) {
                        touchState = 2;
                    } else {
                        touchState = 1;
                    }
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Resetting to 0 makes the next gesture start undecided.
            touchState = 0;
        }
        // Re-applied on every event so the request stays in force for the whole gesture; in state
        // 0 no request is made.
        if (touchState == 2) {
            requestDisallowInterceptTouchEvent(true);
        } else if (touchState == 1) {
            requestDisallowInterceptTouchEvent(false);
        }
        // The state only steers the disallow requests; the intercept decision itself is always
        // RecyclerView's.
        return super.onInterceptTouchEvent(event);
    }

}
