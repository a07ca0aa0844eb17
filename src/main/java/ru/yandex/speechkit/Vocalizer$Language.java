/*
 * Two-letter language code strings, usable as the language argument of Vocalizer.createVocalizer.
 */
package ru.yandex.speechkit;

public abstract class Vocalizer$Language {
	public final static String ENGLISH = "en";
	public final static String RUSSIAN = "ru";
	public final static String TURKISH = "tr";
	public final static String UKRAINIAN = "uk";
}
