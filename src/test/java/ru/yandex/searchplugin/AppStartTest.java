/*
 * Checks, in an app started by StartRunner, that the Application builds one component in onCreate
 * and that SearchComponents hands back that same instance for the app. It then requires the
 * preference, notification-settings and push-status facets to be one object of the
 * InvertedSettings class. Every app type is reached through getMethod and Class.forName, so a
 * renamed method fails when the test runs.
 */
package ru.yandex.searchplugin;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

/**
 * The Application from the manifest builds the component tree in its onCreate, and the
 * app's classes reach it through SearchComponents. App classes are reached by name, so that this
 * test compiles while they are not in the build yet.
 */
@RunWith(StartRunner.class)
public class AppStartTest {
    @Test
    public void onCreateBuildsTheComponents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The runner must have created the app from the class it names, or the reflective calls
        // below reach a different type.
        assertEquals(StartRunner.APPLICATION, app.getClass().getName());

        Object component = app.getClass().getMethod("getComponent").invoke(app);
        assertNotNull("app component", component);
        // The method is static, so invoke takes null as its target. assertSame then requires the
        // very instance onCreate built, not an equal one.
        Object reached = Class.forName("unnamed.SearchComponents").getMethod("getSearchComponent", android.content.Context.class)
                .invoke(null, app);
        assertSame(component, reached);

        // The preference facets are one store, and the experiments build makes it the inverting one.
        Object preferences = component.getClass().getMethod("getAppPreferences").invoke(component);
        assertSame(preferences, component.getClass().getMethod("getNotificationSettings").invoke(component));
        assertSame(preferences, component.getClass().getMethod("getPushStatusStore").invoke(component));
        assertEquals("unnamed.InvertedSettings", preferences.getClass().getName());
    }
}
