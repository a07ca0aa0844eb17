package unnamed;

import android.graphics.Bitmap;

/**
 * The parent fragment that hosts the browser and bookmark tabs; child fragments call it through
 * getParentFragment().
 */
public interface TabsHost {

    void openUrl(String url);

    void setPageThumbnail(Bitmap thumbnail);

    void onBrowserClosed();

    void onFullscreenEntered();

    void onFullscreenExited();

    /** The search tab gives the screen back to the home tab. */
    void returnToMorda();

    /** A spoken query was searched in the search tab, which is brought forward. */
    void showSearch();
}
