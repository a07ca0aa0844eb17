/*
 * One-shot retry registered by maybeStartService while ClidManager is not ready. On the first tick
 * it replays the saved start intent and then unregisters itself.
 */
package ru.yandex.searchlib.notification;

import android.content.Context;
import android.content.Intent;

import unnamed.SearchApplication;
import unnamed.ClidManager;
import unnamed.TickListener;

class NotificationService$ClidManagerReadyStateListener implements TickListener {

    /**
     * The start intent from the call that was deferred, replayed unchanged.
     */
    private final Intent intent;

    NotificationService$ClidManagerReadyStateListener(Intent intent)
	{
		this.intent = intent;
	}

	@Override
	public final void onTick()
	{
		Intent serviceIntent = intent;
		Context appContext = SearchApplication.getAppContext();
		NotificationPreferencesWrapper.getInstance();
        // If the manager is still not ready, this call registers a fresh listener before this one
        // is removed, so retrying continues.
        NotificationService.maybeStartService(serviceIntent, appContext, false);
		ClidManager.getInstance().removeTickListener(this);
	}
}
