/*
 * Holds three final values fixed at construction, the handler thread, the icon cache and the slot
 * index, next to the usual list state. The class reads none of them itself, so the code that opens
 * its dialog has to use them.
 */
package ru.yandex.searchplugin.widgets.big.preferences;

import android.content.Context;
import android.os.HandlerThread;
import android.support.v7.preference.ListPreference;

import unnamed.IconCache;

/**
 * One app slot of the big widget's local-apps card: a list of apps whose dialog loads the icons on
 * the settings screen's worker thread into the screen's icon cache.
 */
public class AppIconsListPreference extends ListPreference {
    public final HandlerThread handlerThread;
    public final IconCache valueStore;
    /** The slot's index on the card. */
    public final int sortOrder;

    public AppIconsListPreference(HandlerThread handlerThread, IconCache valueStore, Context context, int sortOrder) {
        super(context);
        this.handlerThread = handlerThread;
        this.valueStore = valueStore;
        this.sortOrder = sortOrder;
    }
}
