/*
 * The two values, ON and OFF, a screen-state event can report.
 */
package ru.yandex.se.log;

public enum ScreenStateType {
	ON,
	OFF,
}
