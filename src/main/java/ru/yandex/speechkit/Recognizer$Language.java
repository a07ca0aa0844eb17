/*
 * String tags for the languages the native engine handles itself, matching the list in
 * Recognizer.choosePlatformRecognizer.
 */
package ru.yandex.speechkit;

public abstract class Recognizer$Language {
    // In-engine supported
    static public final String ENGLISH = "en-EN";

    static public final String RUSSIAN = "ru-RU";

    static public final String TURKISH = "tr-TR";

    static public final String UKRAINIAN = "uk-UA";
}
