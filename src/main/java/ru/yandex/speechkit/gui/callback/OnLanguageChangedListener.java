/*
 * Host callback, fired after LanguageFragment saves the chosen language and fades out.
 */
package ru.yandex.speechkit.gui.callback;

public interface OnLanguageChangedListener {
    public void onLanguageChanged();
}
