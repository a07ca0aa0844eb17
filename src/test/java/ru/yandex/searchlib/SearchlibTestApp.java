/*
 * Test Application named in @Config, plus newProcess, which clears static fields by reflection so
 * the next test does not inherit them.
 */
package ru.yandex.searchlib;

import org.robolectric.util.ReflectionHelpers;

import ru.yandex.searchlib.notification.NotificationPreferences;
import ru.yandex.searchlib.notification.NotificationService;
import unnamed.SearchApplication;

/**
 * The library's Application as the app's own extends it (until the app's Application is in the
 * build), and the library's process-wide singletons dropped so that each test runs as a new process.
 */
public final class SearchlibTestApp extends SearchApplication {
    public SearchlibTestApp() {
        super();
    }

    /**
     * Call before each test. It clears the cached NotificationPreferences, sets
     * NotificationService's next update time to 0, and drops the StatCollector and
     * PreferencesManager instances, so no state from an earlier test is reused.
     */
    public static void newProcess() {
        ReflectionHelpers.setStaticField(NotificationPreferences.class, "preferences", null);
        ReflectionHelpers.setStaticField(NotificationService.class, "nextUpdateTime", 0L);
        ReflectionHelpers.setStaticField(StatCollector.class, "instance", null);
        ReflectionHelpers.setStaticField(PreferencesManager.class, "instance", null);
    }
}
