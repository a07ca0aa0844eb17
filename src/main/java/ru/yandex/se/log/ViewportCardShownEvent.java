/*
 * Card-shown viewport event contract: an element id plus a deprecated getter.
 */
package ru.yandex.se.log;

public interface ViewportCardShownEvent extends ViewportEvent {

    String elementId();

    @Deprecated
    String getElementId();
}
