/*
 * Pairs a screen session with the script text made for it; the page comes from the session, and
 * ApiBackendInterceptor reads the text.
 */
package unnamed;

import android.support.annotation.NonNull;

/* package */ final class ScreenLoadResult implements PageHolder {
    @NonNull
    private final ScreenSession session;
    /* package */ final TextProvider data;

    public ScreenLoadResult(@NonNull final ScreenSession session, @NonNull final TextProvider data) {
        this.session = session;
        this.data = data;
    }

    @NonNull
    @Override
    public final WebPage getPage() {
        return session.getContent();
    }
}
