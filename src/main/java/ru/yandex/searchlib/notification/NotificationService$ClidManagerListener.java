/*
 * Reacts when a clid is resolved by asking the notification service to refresh, but only for this
 * library's platform and clid type. It sends a settings-changed start request through
 * NotificationService.maybeStartService, skipping the update-interval throttle.
 */
package ru.yandex.searchlib.notification;

import android.content.Context;
import android.content.Intent;

import ru.yandex.searchlib.Config;

import unnamed.SearchApplication;
import unnamed.ClidManager;
import unnamed.ClidOverrideListener;

public class NotificationService$ClidManagerListener implements ClidOverrideListener {

	@Override
	public final void onClidResolved(String platformName, String clidType)
	{
		Context appContext = SearchApplication.getAppContext();
		StringBuilder sb = new StringBuilder();
		sb.append(appContext.getPackageName()).append("START SERVICE: onMaxVersionApplicationChanged");

		// Events for any other platform name or clid type are ignored, so nothing is restarted for
		// them.
		if (Config.PLATFORM_NAME.equals(platformName) && ClidManager.clidType.equals(clidType)) {
            sb = new StringBuilder();
            sb.append(appContext.getPackageName()).append(" ClidManagerListener!");
			Intent localIntent = new Intent(appContext, NotificationService.class);
			// Marks the start as a settings change. The missing "update_preferences" extra reads
			// as true in onStart, so checkFirstTime runs there.
			localIntent.putExtra("settingsChanged", true);
            sb = new StringBuilder();
            sb.append(appContext.getPackageName()).append(" Intent ").append(localIntent.toString());
			NotificationPreferencesWrapper.getInstance();
			// Passing false bypasses the 15-minute window so the change applies at once.
			// maybeStartService still stops the service if notifications are disabled.
			NotificationService.maybeStartService(localIntent, appContext, false);
		}
	}
}
