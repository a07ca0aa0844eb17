/*
 * Undoes a log slice's transaction on each provider. For every provider call it first changes the
 * state of the slice's logs, then deletes the slice's transaction records, with both operations
 * keyed by the slice id taken from the SliceLogInfo.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ProviderInfo;

import ru.yandex.common.session.service.SliceLogInfo;

public final class RollbackPayload<T> extends ProviderCallbacks {
    private final ChangeTransactionStateOperation keyValueOperation;
    private final DeleteTransactionInfoOperation tagOperation;

    public RollbackPayload(SliceLogInfo info) {
        // the slice's logs go back to state 0, to be sent again
        keyValueOperation = new ChangeTransactionStateOperation(info.sliceId, 0);
        tagOperation = new DeleteTransactionInfoOperation(info.sliceId);
    }

    @Override
    public final void onProviderCall(
            Context clientContext, ProviderInfo provider, ContentResolver context,
            int providerNumber, int totalProviders
    ) {
        // Both wrapped operations receive the same provider arguments, always in this order.
        keyValueOperation.onProviderCall(clientContext, provider, context, providerNumber, totalProviders);
        tagOperation.onProviderCall(clientContext, provider, context, providerNumber, totalProviders);
    }
}
