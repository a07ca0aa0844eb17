/*
 * Public contract for fetching identifiers, either as a Future or through a listener.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Future;

public interface IdentifiersProvider {
    Future<Identifiers> getIdentifiers(Context context);
    void requestIdentifiers(Context context, IdentifiersListener listener);
}
