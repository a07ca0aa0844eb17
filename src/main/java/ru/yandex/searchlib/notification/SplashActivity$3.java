package ru.yandex.searchlib.notification;

import android.view.View;

import ru.yandex.searchlib.StatCollector;

import unnamed.SearchApplication;
import unnamed.ClidManager;

/**
 * Handler for splash_ok, the one-button case. It enables the bar with status code 1 and stops
 * asking whether to turn it off.
 */
class SplashActivity$3 implements android.view.View.OnClickListener {
    final SplashActivity activity;

    SplashActivity$3(SplashActivity splashactivity)
    {
        activity = splashactivity;
    }

    @Override
    public void onClick(View view)
    {
        NotificationPreferences.disableAskForTurnOff();
        NotificationPreferences.setNotificationEnabled(true);
        NotificationPreferences.setNotificationStatusCode(1);
        NotificationService.startForPackage(ClidManager.getInstance().getMaxVersionPackage());
        StatCollector.getInstance(SearchApplication.getAppContext());
        StatCollector.setSplashScreenStatus(2);
        StatCollector.getInstance(SearchApplication.getAppContext()).incrementCounter("splash_ok");
        activity.finish();
    }
}
