/*
 * Callback interface whose single method receives a RecognitionLanguageSettings instance.
 */
package ru.yandex.speechkit;

public abstract interface RecognitionLanguageSettings$LanguageSettingsListener {
    public abstract void onSettingsObtained(RecognitionLanguageSettings settings);
}
