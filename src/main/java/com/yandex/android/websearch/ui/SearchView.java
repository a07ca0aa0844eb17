/*
 * Hosts a search results screen as a ViewGroup that holds a paged flow view, a tab strip, an error
 * view and the tab shadow. It also serves as the callback for a search session created in the
 * constructor. Results from the session set one shared adapter on the tabs and the flow view,
 * switch the error view's state, and post loading and vertical-change events on an EventBus
 * supplied through setBus. Calls from page scripts are queued with post onto the UI thread before
 * they touch views or the session. Measuring and layout stack the tabs and the flow view, and
 * saved state bundles all three parts under this view's id.
 */
package com.yandex.android.websearch.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.yandex.android.websearch.event.LoadingFinishedEvent;
import com.yandex.android.websearch.event.LoadingStartedEvent;
import com.yandex.android.websearch.event.VerticalChangedEvent;
import com.yandex.android.websearch.net.MetaInfo;

import de.greenrobot.event.EventBus;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppDependencies;
import unnamed.LoggerRegistry;
import unnamed.QueryInfoListener;
import unnamed.QueryCallback;
import unnamed.DimenResources;
import unnamed.QueryInfoHandler;
import unnamed.SearchSession;
import unnamed.StateListener;
import unnamed.StyleListener;
import unnamed.CombinedHandler;
import unnamed.ErrorViewState;
import unnamed.SerpAdapter;
import unnamed.SerpClickHandler;
import unnamed.SearchTapListener;
import unnamed.SearchViewCallback;
import unnamed.PageShowTrigger;
import unnamed.ExpansionListener;
import unnamed.AnalyticsSink;
import unnamed.UrlPolicy;
import unnamed.SuggestHint;
import unnamed.LoadCallback;
import unnamed.IndexListener;

public class SearchView extends ViewGroup implements CombinedHandler, SearchViewCallback, ExpansionListener {

    private FlowTabsView flowTabsView;

    public FlowView flowView;
    private ErrorView errorView;

    /**
     * Space between the tabs area and the flow view, in pixels. It is read only from the
     * contentMarginTop attribute, so it stays 0 when the one-argument constructor is used.
     */
    private int contentMarginTop;
    /**
     * Chooses the branch taken in onLayout; the style listener recomputes it on every style
     * change.
     */
    private boolean headerStyleFlag = false;
    /**
     * Guards onExpanded and onShrinked so that each animation starts only on a real change of
     * state.
     */
    private boolean headerShrunk;

    private ErrorViewState errorStateManager;

    private QueryInfoListener fullScreenContentListener;

    private StateListener voiceAnswerListener;

    private StyleListener styleListener;

    private GestureDetector gestureDetector;

    /**
     * Its currentVertical is cleared when a request starts or fails, and set to the request id
     * when results arrive.
     */
    private final SerpClickHandler flowViewSwitchListener = new SerpClickHandler(this, (byte) 0);

    /**
     * Stored by onResult on a successful result only.
     */
    public UUID requestUuid = null;

    /**
     * Turned on by every touch, by errors and by empty results; only setShouldUseCurrentPageId
     * turns it off.
     */
    public boolean useCurrentPageId = false;

    public SearchSession controller;

    private AnalyticsSink chromeClientHost;

    private QueryInfoHandler responseInfoListener;
    /**
     * Must be set through setBus before onFinished or onProgress run, since both post to it
     * without a null check; notifyVerticalChanged checks for null instead.
     */
    public EventBus eventBus;

    UrlPolicy uriHandlerManager;
    QueryCallback queryChangeListener;


    /**
     * The one-argument constructor skips applyAttributes, so no attribute values apply and no
     * style listener is registered.
     */
    public SearchView(final Context context) {
        super(context);
        initViews(context);
        initController(context);
    }

    public SearchView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are applied after the children exist, because they configure the flow view,
        // and before the session is created.
        initViews(context);
        applyAttributes(context, attrs);
        initController(context);
    }

    private void initViews(Context context) {
        flowTabsView = new FlowTabsView(context);
        // Registered with the shared dispatcher from AppDependencies; releaseListeners removes it
        // again.
        AppDependencies.from(getContext()).getFlowTabScrollDispatcher().addListener(flowTabsView.getFlowTabScrollListener());
        flowView = new FlowView(context);
        errorView = new ErrorView(context);
        errorStateManager = new ErrorViewState(errorView);
        // A retry from the error view calls the session with a null hint.
        errorStateManager.setUpdateListener(new LoadCallback() {
            @Override
            public final void onRetry() {
                controller.setOwnerTag((SuggestHint) null);
            }
        });
        // Starts in state 0, the same state that is set after a successful result.
        errorStateManager.setState(0);
        // Stays hidden until an adapter arrives in onAdapterReady or onResult.
        flowTabsView.setVisibility(View.INVISIBLE);
        // Child order sets drawing order: the tabs draw over the flow view, and the error view and
        // the tab shadow draw over both.
        addView(flowView);
        addView(flowTabsView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(errorView);
        addView(flowTabsView.getShadowView());

        // A tab tap re-enables touch on the flow view, switches the page with a header-click
        // trigger, then posts the vertical-changed event for that index.
        flowTabsView.setOnItemSelectedListener(new IndexListener() {
            @Override
            public final void onIndexSelected(int position) {
                releasePointer();
                getFlowView(SearchView.this).setSelectionWithSwitchType(position, PageShowTrigger.HEADER_CLICK);
                dispatchVerticalChanged(SearchView.this, position);
            }
        });

        // The flow view drives the tab strip's scrolling through this delegate and reports its
        // page switches to flowViewSwitchListener.
        flowView.setHeaderScrollDelegate(flowTabsView.getScrollDelegate());
        flowView.setOnViewSwitchListener(flowViewSwitchListener);
    }

    private void initController(Context context) {
        // The session gets this view as its callback, so onResult, onFinished and the other
        // callbacks come from it.
        controller = AppDependencies.from(context).getSearchControllerFactory().createSession(this);
        // The gesture detector sees every touch first, from dispatchTouchEvent.
        gestureDetector = new GestureDetector(context, new SearchTapListener(this, (byte) 0));
    }


    private void applyAttributes(final Context context, final AttributeSet attrs) {
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WebSearchView);

        if (ta != null) {
            final int count = ta.getIndexCount();

            int index;
            // Loops only over attributes actually set, so absent ones leave the flow view settings
            // and contentMarginTop untouched.
            for (int i = 0; i < count; i++) {
                index = ta.getIndex(i);

                if (index == R.styleable.WebSearchView_flowAnimationDuration) {
                    flowView.setFlowAnimationDuration(ta.getInteger(index, 300));
                } else if (index == R.styleable.WebSearchView_activeBorder) {
                    flowView.setActiveBorderWidth(ta.getDimensionPixelSize(index, 0));
                } else if (index == R.styleable.WebSearchView_contentMarginTop) {
                    contentMarginTop = ta.getDimensionPixelOffset(index, 0);
                }
            }

            ta.recycle();

            // Each style change updates the tabs and requests a new layout, so that onLayout can
            // pick its branch again.
            styleListener = style -> {
                // Flag 0x80 places the flow view above the tabs
                headerStyleFlag = (style.getGap() & 0x80) != 0;
                flowTabsView.setStyle(style);
                requestLayout();
            };
            AppDependencies.from(getContext()).getStyleProvider().addListener(styleListener);
        }
    }

    /**
     * Takes this view's listeners off the screen's scroll tracker and tab style, which outlive it;
     * its owner calls this when it lets the view go.
     */
    public void releaseListeners() {
        AppDependencies.from(getContext()).getFlowTabScrollDispatcher().removeListener(flowTabsView.getFlowTabScrollListener());
        AppDependencies.from(getContext()).getStyleProvider().listeners.remove(styleListener);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int paddingLeft = getPaddingLeft(), paddingRight = getPaddingRight(),
                paddingTop = getPaddingTop(), paddingBottom = getPaddingBottom();
        final int widthPadding = paddingLeft + paddingRight;
        final int heightPadding = paddingTop + paddingBottom;

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // The tabs are measured first, against the parent's specs less padding. Their width then
        // becomes the exact width of the flow view and the error view.
        measureChild(flowTabsView, widthMeasureSpec, heightMeasureSpec);
        final int contentWidth = flowTabsView.getMeasuredWidth();

        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        final int desiredWidth;
        // An UNSPECIFIED width gives MAX_VALUE, so the min below falls back to the content width
        // plus padding.
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                desiredWidth = widthSize;
                break;
            default:
                desiredWidth = Integer.MAX_VALUE;
        }

        final int desiredHeight;
        final int availableHeight;
        // Example: an EXACTLY height of 1000, padding of 20 at top and bottom and a
        // contentMarginTop of 60 give availableHeight 1000 - 40 - 60 = 900. A margin larger than
        // the space clamps to 0, and an UNSPECIFIED height also gives the flow view 0.
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                desiredHeight = heightSize;
                availableHeight = Math.max(0, desiredHeight - heightPadding
                        - contentMarginTop);
                break;
            default:
                desiredHeight = Integer.MAX_VALUE;
                availableHeight = 0;
        }


        flowView.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.EXACTLY));

        // With tabs 100 tall, the example gives fullContentHeight 100 + 900 + 60 = 1060, and
        // measuredHeight min(1000, 1060 + 40) = 1000.
        final int fullContentWidth = flowTabsView.getMeasuredWidth();
        final int fullContentHeight = flowTabsView.getMeasuredHeight() + flowView.getMeasuredHeight()
                + contentMarginTop;

        // The error view is sized to cover the whole content area, tabs included.
        errorView.measure(MeasureSpec.makeMeasureSpec(fullContentWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(fullContentHeight, MeasureSpec.EXACTLY));

        final int measuredWidth = Math.min(desiredWidth, fullContentWidth + widthPadding);
        final int measuredHeight = Math.min(desiredHeight, fullContentHeight + heightPadding);

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event goes to the gesture detector whether or not a child consumes it, and every
        // event marks the current page id for use.
        gestureDetector.onTouchEvent(event);
        useCurrentPageId = true;
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        final int paddingTop = getPaddingTop();
        final int paddingLeft = getPaddingLeft();
        final int contentTop;

        // Flow view first: contentTop becomes paddingTop plus contentMarginTop plus the flow view
        // height, and the tabs start there.
        if (headerStyleFlag) {
            contentTop = paddingTop + layoutFlowView(paddingLeft, paddingTop);
            layoutTabs(paddingLeft, contentTop);
        } else {
            // Otherwise the tabs sit at the top padding, and the flow view is placed
            // contentMarginTop below the view's top, beneath the tabs that draw over it.
            contentTop = paddingTop;
            layoutTabs(paddingLeft, contentTop);
            layoutFlowView(paddingLeft, 0);
        }

        // The error view starts at the top-left padding corner and uses its measured full-content
        // size.
        if (errorView.getVisibility() != View.GONE) {
            errorView.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + errorView.getMeasuredWidth(),
                    getPaddingTop() + errorView.getMeasuredHeight());
        }
    }

    /**
     * Places the tabs at their measured size with their top-left corner at the given point, and
     * returns their height.
     */
    private int layoutTabs(final int left, final int top) {
        final int width = flowTabsView.getMeasuredWidth();
        final int height = flowTabsView.getMeasuredHeight();
        flowTabsView.layout(left, top, left + width, top + height);
        return height;
    }


    /**
     * Offsets the top by contentMarginTop and returns that margin plus the flow view height. In
     * the flow-first layout, that sum is how far below the flow view's start the tabs are placed.
     */
    private int layoutFlowView(final int left, final int top) {
        final int ft = top + contentMarginTop;
        final int width = flowView.getMeasuredWidth();
        final int height = flowView.getMeasuredHeight();
        flowView.layout(left, ft, left + width, ft + height);

        return contentMarginTop + height;
    }

    public SearchSession getController() {
        return controller;
    }

    public void setChromeClientHost(final AnalyticsSink host) {
        chromeClientHost = host;
    }

    public void setResponseInfoListener(final QueryInfoHandler listener) {
        responseInfoListener = listener;
    }

    @Override
    public final void onFinished() {
        // A new request resets the error view, clears the current vertical and posts a
        // loading-started event; eventBus must already be set.
        errorStateManager.setState(0);
        flowViewSwitchListener.currentVertical = null;
        eventBus.post(new LoadingStartedEvent("Request start", true));
    }

    @Override
    public final void onProgress(final int progress) {
        // The session's value is passed straight on as the error view state.
        errorStateManager.setState(progress);
        useCurrentPageId = true;
        flowViewSwitchListener.currentVertical = null;
        eventBus.post(new LoadingFinishedEvent("Request error"));
    }

    @Override
    public final void onAdapterReady(final SerpAdapter adapter) {
        // Both views share the adapter, which keeps tab index and page index the same.
        flowView.setAdapter(adapter);
        flowTabsView.setAdapter(adapter);
        flowTabsView.setVisibility(VISIBLE);
    }

    @Override
    public final void onResult(final MetaInfo info,
                               final SerpAdapter adapter,
                               final UUID uuid) {
        // No pages or no adapter shows the error view in state 6, carrying the query from the
        // result.
        if (info.pages == null || info.pages.size() == 0 || adapter == null) {
            errorStateManager.query = info.queryInfo.query;
            errorStateManager.setState(6);

            useCurrentPageId = true;

        } else {

            if (!adapter.isEmpty()) {
                // Logs the first page as shown with the FIRST_SHOW trigger, only when the adapter
                // has at least one page.
                LoggerRegistry.getStatLogger().logStringsWithTrigger(info.requestId, "", adapter.getPage(0).toString(), PageShowTrigger.FIRST_SHOW);
            }
            flowViewSwitchListener.currentVertical = info.requestId;
            flowTabsView.setVisibility(VISIBLE);
            flowTabsView.setAdapter(adapter);
            flowView.setAdapter(adapter);

            errorStateManager.setState(0);
            requestUuid = uuid;

            if (responseInfoListener != null) {
                responseInfoListener.handleQueryInfo(info.queryInfo);
            }

            // Posts the vertical-changed event for the first tab.
            notifyVerticalChanged(0);
        }
    }


    @Override
    public AnalyticsSink getWebChromeClientHost() {
        // Throws until setChromeClientHost has been called.
        if (chromeClientHost == null) {
            throw new IllegalStateException(
                    "You should set WebChromeClient before using this view");
        }
        return chromeClientHost;
    }

    @Override
    public CombinedHandler getJavaScriptApiDelegate() {
        // Script API calls are handled by this view itself.
        return this;
    }

    public void setQueryChangeListener(final QueryCallback listener) {
        queryChangeListener = listener;
    }

    public void setVoiceAnswerListener(final StateListener listener) {
        voiceAnswerListener = listener;
    }

    @Override
    public final void navigate(final Uri uri) {
        // Deferred with post so that the URL policy runs on the UI thread. The back target is
        // recorded only when the policy accepts the URI with the argument 3.
        post(new Runnable() {
            @Override
            public final void run() {
                if (uriHandlerManager.shouldHandle(uri, 3)) {
                    LoggerRegistry.getStatLogger().setBackTarget(uri.toString());
                }
            }
        });
    }

    @Override
    public final void onLinkCallback(final String target, final Uri uri) {
        post(new Runnable() {
            @Override
            public final void run() {
                // Looks up the page named by target in the current adapter; nothing happens before
                // an adapter is set.
                final SerpAdapter adapter = (SerpAdapter) getFlowView(
                        SearchView.this).getAdapter();

                if (adapter != null) {
                    final int position = adapter.indexOfPage(target);

                    // A known page is selected with a wizard-click trigger. An unknown one falls
                    // back to the URI, if there is one, under the same policy check as navigate.
                    if (position != -1) {
                        getFlowView(SearchView.this).setSelectionWithSwitchType(
                                position, PageShowTrigger.WIZARD_CLICK);
                    } else {
                        new StringBuilder("Unknown target '").append(target)
                                .append("'");

                        if (uri != null) {
                            if (uriHandlerManager.shouldHandle(uri, 3)) {
                                LoggerRegistry.getStatLogger().setBackTarget(uri.toString());
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public final void onQueryChanged(final String query) {
        post(new Runnable() {
            @Override
            public final void run() {
                // The session records the new query first, then the optional listener hears of it,
                // both on the UI thread.
                controller.setCurrentUrl(query);

                final QueryCallback l = queryChangeListener;

                if (l != null) {
                    l.onQueryChanged(query);
                }
            }
        });
    }

    @Override
    public final void log(final String[] data) {
        LoggerRegistry.getStatLogger().logTags(data);
    }

    @Override
    public final void releasePointer() {
        // Lets the flow view take touches again. capturePointer does the reverse, and because both
        // are deferred with post onto the same queue, they apply in call order.
        post(new Runnable() {
            @Override
            public final void run() {
                getFlowView(SearchView.this).touchEnabled = true;
            }
        });
    }

    @Override
    public final void capturePointer() {
        post(new Runnable() {
            @Override
            public final void run() {
                getFlowView(SearchView.this).touchEnabled = false;
            }
        });
    }

    @Override
    public final void voiceAnswer(final String json) {
        final StateListener l = voiceAnswerListener;
        if (l != null) {
            try {
                // Example: {"text":"hi","lang":"en"} calls onValueChanged("hi", "en"). A missing
                // key or bad JSON throws JSONException, which is dropped silently, and empty
                // strings are dropped too.
                final JSONObject o = new JSONObject(json);
                final String text = o.getString("text");
                final String lang = o.getString("lang");

                if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(lang)) {
                    l.onValueChanged(text, lang);
                }
            } catch (final JSONException ignored) {
            }
        }
    }

    @Override
    public final void dismissVoice() {
        // Does nothing when no listener is set.
        final StateListener l = voiceAnswerListener;
        if (l != null) {
            l.onStateChanged();
        }
    }

    @Override
    protected void dispatchSaveInstanceState(final SparseArray<Parcelable> container) {
        // State is stored under the view id, so views without an id are skipped
        if (isSaveEnabled() && getId() != View.NO_ID) {
            // Packs the base state and the three parts into one entry, so the children are not
            // saved under their own ids.
            final SearchView$ViewState ss = new SearchView$ViewState(
                    onSaveInstanceState(),
                    controller.saveState(),
                    flowView.onSaveInstanceState(),
                    flowTabsView.onSaveInstanceState()
            );

            container.put(getId(), ss);
        }
    }

    @Override
    protected void dispatchRestoreInstanceState(final SparseArray<Parcelable> container) {
        // Restores only the session, the flow view and the tabs from the entry; a missing entry
        // leaves them as they are.
        if (getId() != View.NO_ID) {
            final SearchView$ViewState ss = (SearchView$ViewState) container.get(
                    getId());

            if (ss != null) {
                controller.restoreState(ss.controllerState);
                flowView.onRestoreInstanceState(ss.flowViewState);
                flowTabsView.onRestoreInstanceState(ss.flowTabsState);
            }
        }
    }

    public void setUriHandlerManager(final UrlPolicy manager) {
        uriHandlerManager = manager;
    }

    public String getFabFromIdentifier() {
        String fabFromExtra = null;
        // Returns "error_screen" while the error view shows. Otherwise it returns the current
        // page's id, or "loading_screen" when there is no adapter or it is empty, or null for a
        // negative or too-large selection.
        if (errorView.getVisibility() == VISIBLE) {
            fabFromExtra = "error_screen";
        } else {
            final int position = flowView.getSelection();
            if (position >= 0) {
                final SerpAdapter adapter = (SerpAdapter) flowView.getAdapter();

                if (adapter != null && adapter.getCount() != 0) {
                    if (position < adapter.getCount()) {
                        fabFromExtra = adapter.getPage(position).toString();
                    }
                } else {
                    fabFromExtra = "loading_screen";
                }
            }
        }
        return fabFromExtra;
    }

    public void setBus(final EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public String getCurrentPageId() {
        String pageId = null;
        final SerpAdapter adapter = (SerpAdapter) flowView.getAdapter();

        // Gives null without an adapter, with an empty one, or when the selection is out of range;
        // otherwise it gives the selected page as a string.
        if (adapter != null && !adapter.isEmpty()) {
            final int pos = flowView.getSelection();
            if (pos >= adapter.getCount() || pos < 0) {
                pageId = null;
            } else {
                pageId = adapter.getPage(pos).toString();
            }
        }

        return pageId;
    }

    public String getRequestId() {
        // The request id is whatever the session reports as its current URL, which onQueryChanged
        // sets.
        return controller.getCurrentUrl();
    }

    public void setShouldUseCurrentPageId(final boolean should) {
        useCurrentPageId = should;
    }

    public void setFullScreenContentListener(final QueryInfoListener listener) {
        fullScreenContentListener = listener;
    }

    @Override
    public void onExpanded() {
        // Expanding slides the tabs up by the tab height dimension over 300 ms, and shrinking
        // brings them back to 0. Each runs only when headerShrunk changes.
        if (headerShrunk) {
            flowTabsView.animate().translationY(-getResources().getDimension(DimenResources.flowtabs_searchapp_height))
                    .setDuration(300L).start();
            headerShrunk = false;
        }
    }

    @Override
    public void onShrinked() {
        if (!headerShrunk) {
            flowTabsView.animate().translationY(0.0F)
                    .setDuration(300L).start();
            headerShrunk = true;
        }
    }

    /**
     * Static accessors for code that holds a SearchView reference, such as the tab listener set up
     * in initViews.
     */
    public static FlowView getFlowView(final SearchView view) {
        return view.flowView;
    }

    public static EventBus getEventBus(final SearchView view) {
        return view.eventBus;
    }

    public static StateListener getVoiceAnswerListener(final SearchView view) {
        return view.voiceAnswerListener;
    }

    public static void dispatchVerticalChanged(final SearchView view, final int index) {
        view.notifyVerticalChanged(index);
    }

    public final void notifyVerticalChanged(final int index) {
        // Does nothing without a bus, and posts nothing when there is no adapter or the index is
        // outside its range. Otherwise the event carries that section's title.
        if (eventBus != null) {
            final SerpAdapter adapter = (SerpAdapter) flowView.getAdapter();

            if (adapter != null && index >= 0 && index < adapter.getCount()) {
                eventBus.post(new VerticalChangedEvent(adapter.getSectionTitle(index)));
            }
        }
    }

}
