/*
 * Contract between the tab host and its child fragments, covering navigation to a URL, search,
 * history or home, drawer control, and fullscreen and browser-close events.
 */
package unnamed;

import android.graphics.Bitmap;

import com.yandex.android.websearch.QueryArgs;

/**
 * The parent fragment that hosts the home, search, sites and bookmark tabs; child fragments and
 * the tab activity call it through getParentFragment() or the content fragment.
 */
public interface TabsHost extends BackPressHandler {

    void openUrl(String url);

    void setPageThumbnail(Bitmap thumbnail);

    void onBrowserClosed();

    void onFullscreenEntered();

    void onFullscreenExited();

    void openSearch(QueryArgs queryArgs);

    void showSearch();

    void onPhraseDetected();

    void showHistory();

    void setQueryArgs(QueryArgs queryArgs);

    void returnToMorda();

    void toggleDrawer();

    void setDrawerPendingAction(Runnable runnable);

    void closeDrawer();
}
