/*
 * Both public identifier calls go through one abstract fetch. getIdentifiers returns the Future
 * and passes no listener, while requestIdentifiers passes the listener and discards the Future.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Future;

abstract class AbstractIdentifiersProvider implements IdentifiersProvider {
    AbstractIdentifiersProvider() {
    }

    public Future<Identifiers> getIdentifiers(Context context) {
        return this.fetchIdentifiers(context, (IdentifiersListener)null);
    }

    public void requestIdentifiers(Context context, IdentifiersListener listener) {
        this.fetchIdentifiers(context, listener);
    }

    protected abstract Future<Identifiers> fetchIdentifiers(Context context, IdentifiersListener listener);
}
