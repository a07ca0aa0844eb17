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

    void showSearch();

    void onPhraseDetected();
}
