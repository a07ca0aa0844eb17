/*
 * Extends a web view so that each scroll change is forwarded to observers. The observers are a
 * single replaceable listener set through the deprecated setter, then every detector added by
 * addScrollListener, in the order added. Only the new and old vertical offsets are passed on.
 */
package com.yandex.android.websearch.ui.web;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import unnamed.AttachAwareWebView;
import unnamed.ScrollDetector;

public class ObservableWebView extends AttachAwareWebView {

    /**
     * Single listener slot, called before the listeners in the list; setting it again replaces the
     * previous one, and null disables it.
     */
    public ScrollDetector scrollListener;

    private List<ScrollDetector> scrollListeners = new ArrayList<ScrollDetector>();

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base view handles the scroll first, so observers run after the web view has updated.
        super.onScrollChanged(l, t, oldl, oldt);

        int contentHeight = Math.round(getContentHeight() * getScale());
        int webViewHeight = getHeight();
        if (scrollListener != null) {
            scrollListener.onScrolled(t, oldt);
        }
        // Added detectors are never removed, and adding the same detector twice makes it receive
        // every event twice.
        for (ScrollDetector scrollDetector : scrollListeners) {
            scrollDetector.onScrolled(t, oldt);
        }
    }

    @Deprecated
    public void setOnScrollChangedListener(ScrollDetector scrollDetector) {
        this.scrollListener = scrollDetector;
    }

    public final void addScrollListener(ScrollDetector scrollDetector) {
        scrollListeners.add(scrollDetector);
    }
}
