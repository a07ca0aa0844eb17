/*
 * Decides whether to show the splash screen. It uses the stored last-shown time, a notification
 * status code and package, and the splash and notification switches. Checks run in a fixed order
 * and the first match returns true; Long.MAX_VALUE as the last-shown time is treated as never
 * shown.
 */
package ru.yandex.searchlib;

import java.text.DateFormat;
import java.util.Calendar;

import ru.yandex.searchlib.notification.NotificationPreferences;

import unnamed.SearchApplication;

public class SplashManager {
    private SplashManager() {}

    public static boolean shouldShowSplash() {

        if (NotificationPreferences.getSplashScreenTime() != Long.MAX_VALUE) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(NotificationPreferences.getSplashScreenTime());
            DateFormat df = DateFormat.getDateInstance();

            new StringBuilder("SPLASH LAST TIME SHOWN: ").append(df.format(c.getTime()));
        }


        // With the splash switch on, the checks run in this order: never shown wins, then status 4
        // after one day, then status 3 after seven days when the status package is another app,
        // then status 3 after three months otherwise.
        if (NotificationPreferences.isSplashScreenOn()) {
            new StringBuilder("SPLASH STATUS CODE: ").append(NotificationPreferences.getNotificationStatusCode());
            if (NotificationPreferences.getSplashScreenTime() == Long.MAX_VALUE) {
                new StringBuilder("SHOW SPLASH FIRST TIME: ").append(NotificationPreferences.getSplashScreenTime());
                return true;
            }

            if (NotificationPreferences.getNotificationStatusCode() == 4
                    && isWithinInterval(Calendar.DATE, 1)) {
                new StringBuilder("SHOW SPLASH BACK TIMEOUT: ").append(NotificationPreferences.getSplashScreenTime());
                return true;
            }

            // A status-3 entry from this app's own package skips this check and needs the
            // three-month wait below.
            if (NotificationPreferences.getNotificationStatusCode() == 3
                    && isWithinInterval(Calendar.DATE, 7)
                    && !SearchApplication.getAppContext().getPackageName().equals(NotificationPreferences.getNotificationStatusPackage())) {
                new StringBuilder("SHOW SPLASH NO TIMEOUT (ANOTHER APP): ").append(NotificationPreferences.getSplashScreenTime());
                return true;
            }

            if (NotificationPreferences.getNotificationStatusCode() == 3
                    && isWithinInterval(Calendar.MONTH, 3)) {
                new StringBuilder("SHOW SPLASH NO TIMEOUT: ").append(NotificationPreferences.getSplashScreenTime());
                return true;
            }
        } else if (isWithinInterval(Calendar.MONTH, 6)
                && !NotificationPreferences.isNotificationEnabled()) {
            new StringBuilder("SHOW SPLASH OFF TIMEOUT: ").append(NotificationPreferences.getSplashScreenTime());
            return true;
        }
        // Also reached when the switch is off and either six months have not passed or
        // notifications are enabled.
        return false;
    }

    // True once the given amount of time has passed since the splash was last shown.
    private static final boolean isWithinInterval(int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(NotificationPreferences.getSplashScreenTime());
        // Calendar.add rolls over month and year ends. For example, MONTH with amount 3 moves the
        // last-shown time three calendar months ahead before comparing with now.
        c.add(field, amount);
        return c.before(Calendar.getInstance());
    }
}
