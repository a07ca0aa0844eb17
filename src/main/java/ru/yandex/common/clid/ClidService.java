/*
 * Exposes a binder whose getClids call returns this app's own clids from the ClidManager
 * singleton, asked again on every call with the service as context. requestUpdate starts a new
 * round on the application context.
 */
package ru.yandex.common.clid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;

import unnamed.ClidManager;
import unnamed.ClidServiceStub;
import unnamed.SearchApplication;

/**
 * Answers other apps that carry the library with this app's own clids (binder interface
 * ru.yandex.common.clid.IClidService), so that each can tell which installed app owns the bar.
 */
public class ClidService extends Service {
    public static final String ACTION = "ru.yandex.common.clid.IClidService";

    /**
     * One binder instance answers every bind, so all clients share it.
     */
    private final ClidServiceStub mBinder = new ClidServiceStub() {
        @Override
        public List<ClidItem> getClids() {
            return ClidManager.getInstance().getOwnClids(ClidService.this);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /** Asks the installed apps for their clids again; the manager's tick listeners hear when it's done. */
    public static void requestUpdate() {
        ClidManager.getInstance().update(SearchApplication.getAppContext());
    }
}
