/*
 * Keeps a started Android service running that loads or creates an experiment uuid and runs a
 * background thread built from UuidServerThread with this service. The static accessors let code
 * holding the instance read the server socket and uuid, and store a socket into it. From onCreate
 * to onDestroy the service listens for experiment flag changes, and it stops itself when the flag
 * "disposeID" turns false. Destruction then closes whatever socket was stored.
 */
package ru.yandex.searchplugin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.ServerSocket;

import unnamed.ExperimentUuid;
import unnamed.ExperimentFlags;
import unnamed.FlagChangeListener;
import unnamed.UuidServerThread;

public class UuidGiverService extends Service implements FlagChangeListener {

    private ServerSocket serverSocket;
    private String uuid;
    private Thread thread;

    public static ServerSocket getServerSocket(final UuidGiverService uuidGiverService) {
        return uuidGiverService.serverSocket;
    }

    public static ServerSocket setServerSocket(final UuidGiverService uuidGiverService, final ServerSocket serverSocket) {
        uuidGiverService.serverSocket = serverSocket;
        return serverSocket;
    }

    public static String getUuid(final UuidGiverService uuidGiverService) {
        return uuidGiverService.uuid;
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        Log.d("[Y:UuidGiverService]", "onStartCommand");
        ExperimentFlags.addListener(this);
    }

    @Override // android.app.Service
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        Log.d("[Y:UuidGiverService]", "onStartCommand");
        // The uuid is loaded once per service instance, and later start commands reuse it.
        if (TextUtils.isEmpty(this.uuid)) {
            this.uuid = ExperimentUuid.loadOrCreateUuid(this);
        }
        // A repeated start request while the thread still runs starts no second thread, but a
        // finished thread is replaced.
        if (this.thread == null || !this.thread.isAlive()) {
            this.thread = new Thread(new UuidServerThread(this));
            this.thread.start();
        }
        else {
            Log.d("[Y:UuidGiverService]", "Thread is alive, not creating new thread");
        }
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again.
        return Service.START_STICKY;
    }

    @Override // unnamed.FlagChangeListener
    public final void onFlagChanged(final String key, final boolean value) {
        if ("disposeID".equals(key) && !value) {
            stopSelf();
        }
    }

    @Override // android.app.Service
    public IBinder onBind(final Intent intent) {
        // Binding returns no binder, so clients can only start the service.
        return null;
    }

    public final void closeServerSocket() {
        // Null covers the case where no socket has been stored yet, and a failure to close is only
        // logged.
        if (this.serverSocket == null || serverSocket.isClosed()) {
            Log.d("[Y:UuidGiverService]", "Socket already closed");
        }
        else {
            Log.d("[Y:UuidGiverService]", "Closing server socket");
            try {
                serverSocket.close();
            }
            catch (IOException e) {
                Log.d("[Y:UuidGiverService]", "Could not close socket", e);
            }
        }
    }

    @Override // android.app.Service
    public void onDestroy() {
        Log.d("[Y:UuidGiverService]", "OnDestroy");
        closeServerSocket();
        ExperimentFlags.removeListener(this);
        super.onDestroy();
    }
}
