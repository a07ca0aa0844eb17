/*
 * Stores a preferred platform language and two language lists taken from a
 * RecognitionLanguageSettings$Builder. Any null input becomes an empty string or an empty list, so
 * none of the getters returns null.
 */
package ru.yandex.speechkit;

import java.util.ArrayList;
import java.util.List;

public class RecognitionLanguageSettings {
    private String languagePreference;
    private List<String> speechKitLanguages;
    private List<String> platformLanguages;

    /**
     * Keeps the builder's list references, not copies, so later changes to a list passed to the
     * builder also show up here.
     */
    RecognitionLanguageSettings(RecognitionLanguageSettings$Builder builder) {
        languagePreference =
                builder.languagePreference != null ? builder.languagePreference : "";
        speechKitLanguages =
                builder.speechKitLanguages != null ? builder.speechKitLanguages : new ArrayList<String>();
        platformLanguages =
                builder.platformLanguages != null ? builder.platformLanguages : new ArrayList<String>();
    }

    /**
     * Returns a new copy on each call, so changes a caller makes to the returned list do not reach
     * the stored list.
     */
    public List<String> getSpeechKitLanguages() {
        return new ArrayList<String>(speechKitLanguages);
    }

    public List<String> getPlatformLanguages() {
        return new ArrayList<String>(platformLanguages);
    }

    public String getPlatformPreferenceLanguage() {
        return languagePreference;
    }

    @Override
    public String toString() {
        return "RecognitionLanguageSettings{" +
                "languagePreference='" + languagePreference + '\'' +
                ", speechKitLanguages=" + speechKitLanguages +
                ", platformLanguages=" + platformLanguages +
                '}';
    }
}
