/*
 * The four buttons a SpeechKitButtonPressed event can name.
 */
package ru.yandex.se.log;

public enum SpeechKitButton {
	REPEAT,
	CANCEL,
	BACK,
	LANG
}
