/*
 * Decides, after onPageFinished, whether a finish belongs to the current load.
 */
package unnamed;

final class PageFinishedTask implements Runnable {
    final JsBridge tracker;
    final String url;

    PageFinishedTask(final JsBridge tracker, final String url) {
        this.tracker = tracker;
        this.url = url;
    }

    @Override
    public final void run() {
        // A recorded redirect takes precedence: when one is set, only the redirect URL counts, and
        // otherwise the finish must match the pending URL; anything else is ignored.
        if (tracker.redirectUrl == null && UrlUtils.isSameUrlWithFlags(url, tracker.pendingUrl, 46)) {
            tracker.pageCompletelyLoaded(url);
        } else if (UrlUtils.isSameUrlWithFlags(url, tracker.redirectUrl, 46)) {
            tracker.pageCompletelyLoaded(url);
        } else {
            JsBridge.logEvent("ignoring outdated pageFinished", url);
        }
    }
}
