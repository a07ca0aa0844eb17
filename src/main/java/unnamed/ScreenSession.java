/*
 * Gives a session's page content and the factory that is passed on to jsApi.createSession.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface ScreenSession {
    @NonNull
    WebPage getContent();
    @NonNull
    SessionHandleFactory getLogger();
}
