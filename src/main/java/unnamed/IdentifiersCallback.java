/*
 * Receives the asynchronous identifier response from the Metrica library and forwards it to the
 * owning IdentifiersFuture and then to the optional listener. The constructor adds the callback to
 * the owner's callbacks list, and each completion path removes it again. The owner is reached only
 * through a WeakReference, so removal is skipped once it has been collected. The finished flag,
 * read under lock, lets the provider's connectivity check suppress a response that arrives after
 * it has already reported an error.
 */
package unnamed;

import com.yandex.metrica.IIdentifierCallback;

import java.lang.ref.WeakReference;
import java.util.Map;

final class IdentifiersCallback implements IIdentifierCallback {
    final Object lock = new Object();
    private IdentifiersFuture future;
    private IdentifiersListener listener;
    /**
     * Only MetricaIdentifiersProvider sets this to true, when it reports a network error itself;
     * this class never sets it to true.
     */
    boolean finished;
    private WeakReference<MetricaIdentifiersProvider> ownerRef;

    public IdentifiersCallback(IdentifiersFuture future, IdentifiersListener listener, MetricaIdentifiersProvider owner) {
        this.future = future;
        this.listener = listener;
        this.finished = false;
        this.ownerRef = new WeakReference(owner);
        owner.callbacks.add(this);
    }

    private boolean isFinished() {
        synchronized(this.lock) {
            return this.finished;
        }
    }

    public final void onReceive(Map<String, String> result) {
        if(!this.isFinished()) {
            // A missing key leaves that field null, but the result still counts as success because
            // the two-string constructor sets error code 0.
            String deviceId = result.get("yandex_mobile_metrica_device_id");
            String uuid = result.get("yandex_mobile_metrica_uuid");
            IdentifiersResult identifiers = new IdentifiersResult(deviceId, uuid);
            this.future.onResult(identifiers);
            if(this.listener != null) {
                this.listener.onResult(identifiers);
            }

            this.unregister();
        }
    }

    public final void onRequestError(IIdentifierCallback.Reason reason) {
        if(!this.isFinished()) {
            // Any reason other than NETWORK or INVALID_RESPONSE keeps code 100 and message
            // "Unknown"; every one of these codes is non-zero, so hasError returns true.
            String message = "Unknown";
            int code = 100;
            switch (reason) {
                case NETWORK:
                    code = 1;
                    message = "Network error";
                    break;
                case INVALID_RESPONSE:
                    code = 2;
                    message = "Parse error";
                    break;
                default:
                    break;
            }

            IdentifiersResult error = new IdentifiersResult(code, message);
            this.future.onResult(error);
            if(this.listener != null) {
                this.listener.onResult(error);
            }

            this.unregister();
        }
    }

    final void unregister() {
        MetricaIdentifiersProvider owner = this.ownerRef.get();
        if(owner != null) {
            owner.callbacks.remove(this);
        }
    }
}
