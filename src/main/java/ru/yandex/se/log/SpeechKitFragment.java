/*
 * The three fragment values a SpeechKitButtonPressed event can carry.
 */
package ru.yandex.se.log;

public enum SpeechKitFragment {
	RESULT,
	ERROR,
	SEARCH
}
