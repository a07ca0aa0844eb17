/*
 * A fixed set of service keys, with UNKNOWN as the last constant.
 */
package ru.yandex.se.log;

public enum ServiceKey {
	ASSISTANT,
	JSONSEARCHHTTPSERVICE,
	BROSEARCH,
	SEARCHAPP,
	SUGGEST,
	TOUCHSEARCH,
	TEST,
	JSONTIME,
	ATOMSEARCH,
	ONEWIZARD,
	SEARCHAPI,
	UNKNOWN
}
