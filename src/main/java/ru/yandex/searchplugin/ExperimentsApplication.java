/*
 * Application subclass that, after the base setup, registers a single lifecycle-callbacks object
 * for both component and activity events. When the dispose-id experiment flag is on, it also
 * starts UuidGiverService. Separately, it replaces the preferences module in the builder returned
 * by the base with an inverting one.
 */
package ru.yandex.searchplugin;

import android.content.Intent;

import unnamed.AppComponentBuilder;
import unnamed.AppComponents;
import unnamed.AppLifecycleCallbacks;
import unnamed.InvertingPrefsModule;
import unnamed.SearchPluginApplication;
import unnamed.ExperimentFlags;

public class ExperimentsApplication extends SearchPluginApplication
{
    @Override
    public void onCreate()
    {
        super.onCreate();
        AppLifecycleCallbacks lifecycleCallbacks = new AppLifecycleCallbacks();
        registerComponentCallbacks(lifecycleCallbacks);
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        if (ExperimentFlags.isDisposeId(this))
        {
            startService(new Intent(this, UuidGiverService.class));
        }
    }

    @Override
    public final AppComponentBuilder createComponentModule(AppComponents appComponents)
    {
        AppComponentBuilder builder = super.createComponentModule(appComponents);
        builder.prefsModule = new InvertingPrefsModule();
        return builder;
    }
}
