package ru.yandex.searchlib.notification;

import android.content.Intent;

import ru.yandex.searchlib.LibraryConfiguration$ClidIntentParameters;

import unnamed.ClidManager;

final class NotificationService$1 implements LibraryConfiguration$ClidIntentParameters {

	@Override
	public final void applyTo(Intent intent)
	{
		// Lets the receiving activity know which clid type the notification came from.
		intent.putExtra("clid_type", ClidManager.clidType);
	}
}
