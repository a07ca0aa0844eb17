/*
 * Fixed set of browser engine names; ordinals follow declaration order.
 */
package ru.yandex.se.log;

public enum BrowserEngine {
    PRESTO, GECKO, TRIDIENT, WEBKIT, KHTML, UCBBROWSER, TEXTBASED, PROPRIETARY
}
