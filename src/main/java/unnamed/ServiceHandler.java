/*
 * Runs on the service's worker looper. Each message's intent goes to onHandleIntent, and only
 * after that returns is the message's start id passed to stopSelfWithId.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ServiceHandler extends Handler {
    final IntentHandlerService service;

    public ServiceHandler(IntentHandlerService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public final void handleMessage(Message message) {
        service.onHandleIntent((Intent) message.obj);
        service.stopSelfWithId(message.arg1);
    }
}
