/*
 * Replaces the Robolectric answer to queryContentProviders with the current application's declared
 * providers, read through its own package manager with GET_PROVIDERS. The process name, uid and
 * flags are never consulted, so every query gets the same list.
 */
package ru.yandex.common.session;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.util.Arrays;
import java.util.List;

/**
 * Robolectric answers PackageManager.queryContentProviders with null; the log pipeline finds its
 * providers through it, so this answers with the app's own providers from its manifest, as a device
 * does. Set for every run (the start too) in robolectric.properties.
 */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
public class ShadowProviderQuery extends ShadowApplicationPackageManager {
    @Implementation
    @Override
    protected List<ProviderInfo> queryContentProviders(String processName, int uid, int flags) {
        try {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .getPackageInfo(pkg, PackageManager.GET_PROVIDERS);
            // A package with no providers leaves info.providers null, and null is passed on rather
            // than an empty list; Arrays.asList gives a fixed-size view over the array.
            return info.providers == null ? null : Arrays.asList(info.providers);
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if the application's own package is unknown to the package manager; the
            // caller then gets null.
            return null;
        }
    }
}
