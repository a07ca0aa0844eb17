/*
 * Intent filter for package-added and package-removed broadcasts, built so it can be passed
 * directly when registering a receiver.
 */
package ru.yandex.searchplugin.morda.cards.apps;

import android.content.IntentFilter;

/**
 * Matches install and removal broadcasts, which carry a "package:" data URI.
 */
public final class PackageChangeFilter extends IntentFilter {

    public PackageChangeFilter() {
        super();
        addAction("android.intent.action.PACKAGE_ADDED");
        addAction("android.intent.action.PACKAGE_REMOVED");
        // Without the data scheme, package broadcasts would not match this filter.
        addDataScheme("package");
    }
}
