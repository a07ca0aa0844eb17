/*
 * Collects the language preference and the two language lists through chained setters, each
 * returning this. build then hands the builder itself to the RecognitionLanguageSettings
 * constructor.
 */
package ru.yandex.speechkit;

import java.util.List;

public class RecognitionLanguageSettings$Builder {
    String languagePreference;
    List<String> speechKitLanguages;
    List<String> platformLanguages;

    public RecognitionLanguageSettings$Builder setLanguagePreference(String languagePreference) {
        this.languagePreference = languagePreference;
        return this;
    }

    public RecognitionLanguageSettings$Builder setLanguagesSupportedBySpeechKit(List<String> speechKitLanguages) {
        this.speechKitLanguages = speechKitLanguages;
        return this;
    }

    public RecognitionLanguageSettings$Builder setLanguagesSupportedBySystem(List<String> platformLanguages) {
        this.platformLanguages = platformLanguages;
        return this;
    }

    /**
     * Unset fields are still null at this point; the settings constructor puts empty values in
     * their place.
     */
    public RecognitionLanguageSettings build() {
        return new RecognitionLanguageSettings(this);
    }
}
