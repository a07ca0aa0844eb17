/*
 * Wraps a UrlHandler so that at most one URL per cycle is reported as handled; calling onFinished
 * ends the cycle.
 */
package unnamed;

/**
 * After one URL is handled, later URLs are not handled until onFinished resets the flag.
 */
final class CachingUrlCheckerImpl implements CachingUrlChecker {
    private final UrlHandler checker;
    private boolean checked = false;

    public CachingUrlCheckerImpl(UrlHandler checker) {
        this.checker = checker;
    }

    @Override
    public final boolean shouldOverrideUrl(String url) {
        // While the flag is set, every URL is declined without asking the handler.
        if (this.checked) {
            return false;
        }
        // A false result leaves the flag clear so the next URL is checked again.
        this.checked = this.checker.shouldOverrideUrl(url);
        return this.checked;
    }

    @Override
    public final void onFinished() {
        this.checked = false;
    }
}
