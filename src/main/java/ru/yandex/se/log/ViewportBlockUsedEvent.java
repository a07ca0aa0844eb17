/*
 * Used-block server event contract: block and element ids, each with a deprecated getter.
 */
package ru.yandex.se.log;

public interface ViewportBlockUsedEvent extends ServerEvent {

    String blockId();

    String elementId();

    @Deprecated
    String getBlockId();

    @Deprecated
    String getElementId();
}
