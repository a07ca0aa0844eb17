package ru.yandex.searchlib.notification;

import android.view.View;

import ru.yandex.searchlib.StatCollector;

import unnamed.SearchApplication;
import unnamed.ClidManager;

/**
 * Handler for splash_yes. It enables the bar with status code 2 and stops asking whether to turn
 * it off.
 */
class SplashActivity$1 implements android.view.View.OnClickListener {
    final SplashActivity activity;

    SplashActivity$1(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        NotificationPreferences.disableAskForTurnOff();
        NotificationPreferences.setNotificationEnabled(true);
        NotificationPreferences.setNotificationStatusCode(2);
        // Started for the package with the highest version, which may be another app.
        NotificationService.startForPackage(ClidManager.getInstance().getMaxVersionPackage());

        StatCollector.getInstance(SearchApplication.getAppContext());
        StatCollector.setSplashScreenStatus(3);
        StatCollector.getInstance(SearchApplication.getAppContext()).incrementCounter("splash_yes");
        activity.finish();
    }
}
