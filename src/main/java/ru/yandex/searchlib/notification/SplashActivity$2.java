package ru.yandex.searchlib.notification;

import android.view.View;

import ru.yandex.searchlib.StatCollector;

import unnamed.SearchApplication;
import unnamed.ClidManager;

/**
 * Handler for splash_no. It disables the bar with status code 3, then still starts the service so
 * the bar can be cancelled.
 */
class SplashActivity$2 implements android.view.View.OnClickListener {
    final SplashActivity activity;

    SplashActivity$2(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        NotificationPreferences.setNotificationEnabled(false);
        NotificationPreferences.setNotificationStatusCode(3);

        NotificationService.startForPackage(ClidManager.getInstance().getMaxVersionPackage());
        StatCollector.getInstance(SearchApplication.getAppContext());
        StatCollector.setSplashScreenStatus(4);
        StatCollector.getInstance(SearchApplication.getAppContext()).incrementCounter("splash_no");
        activity.finish();
    }
}
