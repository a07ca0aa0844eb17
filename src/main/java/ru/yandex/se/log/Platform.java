/*
 * Fixed set of device platform constants, including an UNKNOWN value.
 */
package ru.yandex.se.log;

public enum Platform
{
	ANDROID,
	APAD,
	IPHONE,
	IPAD,
	WINPHONE,
	WINRT,
	IPOD,
	IOS,
	UNKNOWN,
}
