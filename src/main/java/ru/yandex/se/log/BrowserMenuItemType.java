/*
 * Menu entries a BrowserMenuItemClickEvent can report as clicked.
 */
package ru.yandex.se.log;

public enum BrowserMenuItemType {
	OPENINEXTERNAL,
	SHARE,
	COPY
}
