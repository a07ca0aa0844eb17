/*
 * Requests startup identifiers from the Yandex Metrica library and returns an IdentifiersFuture
 * that an IdentifiersCallback completes when the library answers. Each request registers its
 * callback in the shared callbacks list, and the callback is removed when the request completes.
 * Fifty milliseconds after each request, a task on the shared identifiers handler thread checks
 * connectivity if the future is still pending. When the device is offline, it marks the callback
 * finished and completes the future and listener with error code 1.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.yandex.metrica.YandexMetricaInternal;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

public final class MetricaIdentifiersProvider extends AbstractIdentifiersProvider {
    /**
     * CopyOnWriteArrayList, because callbacks are added on the requesting thread and removed from
     * the handler thread or from whichever thread delivers the library response.
     */
    List<IdentifiersCallback> callbacks = new CopyOnWriteArrayList();

    /**
     * This constructor does not initialize the Metrica library; only the Context constructor does.
     */
    protected MetricaIdentifiersProvider() {
    }

    public MetricaIdentifiersProvider(Context context) {
        YandexMetricaInternal.initialize(context);
    }

    public final Future<Identifiers> fetchIdentifiers(final Context context, final IdentifiersListener listener) {
        final IdentifiersFuture future = new IdentifiersFuture();
        final IdentifiersCallback callback = new IdentifiersCallback(future, listener, this);
        YandexMetricaInternal.requestStartupIdentifiers(context, callback);
        // If no result arrived shortly, fail fast when there is no connection
        IdentifiersHandler.getHandler().postDelayed(new Runnable() {
            public final void run() {
                if(!future.isDone()) {
                    ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
                    boolean connected = true;
                    // Without that permission connectivity cannot be
                    // checked, so the request counts as connected and keeps waiting.
                    if(context.getPackageManager().checkPermission("android.permission.ACCESS_NETWORK_STATE", context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                        if(activeNetwork == null || !activeNetwork.isConnected()) {
                            connected = false;
                        }
                    }

                    if(!connected) {
                        IdentifiersCallback pending = callback;
                        // finished is set under the callback's lock before the error is reported,
                        // so a library response arriving afterwards is dropped by its isFinished
                        // check.
                        synchronized(pending.lock) {
                            pending.finished = true;
                        }

                        pending.unregister();
                        IdentifiersResult error = new IdentifiersResult(1, "Network error");
                        future.onResult(error);
                        if(listener != null) {
                            listener.onResult(error);
                        }
                    }

                }
            }
        }, 50L);
        return future;
    }
}
