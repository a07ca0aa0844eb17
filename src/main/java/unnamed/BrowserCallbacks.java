/*
 * Single callback that receives the URL of a fully loaded page.
 */
package unnamed;

interface BrowserCallbacks {
    void onPageLoaded(String url);
}
