/*
 * Default click action for the notification bar: builds the target activity intent and wraps it in
 * an activity PendingIntent.
 */
package ru.yandex.searchlib.notification;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import ru.yandex.searchlib.LibraryConfiguration$ClidIntentParameters;
import ru.yandex.searchlib.LibraryConfiguration$NotificationBarClickHandler;

import unnamed.SearchApplication;

public class NotificationService$DefaultClickHandler implements LibraryConfiguration$NotificationBarClickHandler {

    @Override
    public final PendingIntent createPendingIntent(SearchApplication searchLib, boolean askForTurnOff, LibraryConfiguration$ClidIntentParameters clidParams)
	{
		int intentFlags = 0;
		// On KitKat and later any existing PendingIntent with request code 0 is cancelled and
		// replaced, so the new extras take effect. With flags 0, a matching earlier one is
		// returned as is.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intentFlags |= PendingIntent.FLAG_CANCEL_CURRENT;
		}

        // askForTurnOff selects the settings screen or the main screen; clidParams adds the clid
        // extra.
        Intent intent = NotificationServiceFlavor.createIntent(searchLib, askForTurnOff, clidParams);
		return PendingIntent.getActivity(searchLib, 0, intent, intentFlags);
	}
}
