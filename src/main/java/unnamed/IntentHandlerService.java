/*
 * Service base that runs each start request's intent on one background HandlerThread, one at a
 * time in arrival order. Start calls wrap the intent and start id in a message for a
 * ServiceHandler. The handler calls onHandleIntent and then stops the service for that id.
 * onDestroy quits the looper.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

public abstract class IntentHandlerService extends Service {
    private String threadName;
    private boolean redelivery;
    private volatile ServiceHandler handler;
    private volatile Looper looper;

    public IntentHandlerService(String name) {
        threadName = name;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread thread = new HandlerThread("SmartIntentService[" + threadName + "]");
        thread.start();

        looper = thread.getLooper();
        handler = new ServiceHandler(this, looper);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Message msg = handler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        handler.sendMessage(msg);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        // The redelivery field is private and not assigned here, so this returns START_NOT_STICKY.
        return redelivery ? START_REDELIVER_INTENT : START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        looper.quit();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onHandleIntent(Intent intent);

    /**
     * stopSelf with an id stops the service only if no newer start has arrived since, so queued
     * intents still get handled.
     */
    public void stopSelfWithId(int startId) {
        stopSelf(startId);
    }
}
