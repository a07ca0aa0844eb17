/*
 * Hooks for an operation run over content providers. onProviderCall handles one provider given
 * progress and total counts, while onProvidersFound and createResult default to doing nothing and
 * returning null.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ProviderInfo;

import java.util.List;

public abstract class ProviderCallbacks<T> {
    public abstract void onProviderCall(Context context, ProviderInfo info, ContentResolver resolver, int currentProgress, int querySize);

    public T createResult(Context context, List<ProviderInfo> providers) { return null; }

    public void onProvidersFound(Context context, List<ProviderInfo> providers) {  }

    ProviderCallbacks() {}
}
