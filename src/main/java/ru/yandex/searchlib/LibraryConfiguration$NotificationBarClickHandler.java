/*
 * Contract for building the PendingIntent fired by a notification-bar click, from the application,
 * a boolean and intent parameters.
 */
package ru.yandex.searchlib;

import android.app.PendingIntent;

import unnamed.SearchApplication;

public interface LibraryConfiguration$NotificationBarClickHandler {

	public PendingIntent createPendingIntent(SearchApplication searchApplication, boolean b, LibraryConfiguration$ClidIntentParameters clidIntentParameters);

}
