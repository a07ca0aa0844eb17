/*
 * Watches touches passing through the container without consuming them. The result always comes
 * from super, so children and normal interception behave as in a plain FrameLayout.
 */
package ru.yandex.searchplugin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import ru.yandex.se.log.InstantSearchActivationReason;

import unnamed.InstantSearchHost;
import unnamed.LoggerRegistry;
import unnamed.SearchComponents;
import unnamed.SearchPage;

/**
 * A touch-down here while the instant search mode (AppPreferences.getPriority) is 2 restores the search page and logs that as a scroll
 * activation.
 */
public class SearchFragmentContainerLayout extends FrameLayout {

    private InstantSearchHost controller;

    public SearchFragmentContainerLayout(Context context) {
        super(context);
    }

    public SearchFragmentContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchFragmentContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The controller is fetched once, on the first attach, and skipped in edit mode, such as
        // layout previews.
        if (!isInEditMode() && controller == null) {
            controller = SearchComponents.getSearchDelegate(getContext()).getPermissions();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // getActionMasked makes only the first finger count; later fingers report
        // ACTION_POINTER_DOWN.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            final int state = SearchComponents.getSearchComponent(getContext()).getAppPreferences().getPriority();
            if (state == 2) {
                // controller must already be set, so a touch in this state before the first
                // attach, or in edit mode, fails here.
                final SearchPage searchPage = controller.getActiveController();
                // With no active page, nothing is logged or restored.
                if (searchPage != null) {
                    LoggerRegistry.getStatLogger().reportActivation(InstantSearchActivationReason.SCROLL);
                    searchPage.restore();
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
