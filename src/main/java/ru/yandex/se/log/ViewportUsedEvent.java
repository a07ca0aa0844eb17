/*
 * Server event adding cell and element id accessors, plus deprecated getters.
 */
package ru.yandex.se.log;

public interface ViewportUsedEvent extends ServerEvent {
    public String cellId();

    public String elementId();

    @Deprecated
    public String getCellId();

    @Deprecated
    public String getElementId();
}
