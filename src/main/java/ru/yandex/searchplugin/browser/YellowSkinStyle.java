/*
 * Parcelable toolbar and title colors, passed to YellowSkinActivity as an Intent extra.
 */
package ru.yandex.searchplugin.browser;

import android.os.Parcelable;

public interface YellowSkinStyle extends Parcelable {
    int getToolbarColor();
    int getTitleColor();
}
