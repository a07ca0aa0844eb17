/*
 * Server event type adding three string fields, cellIds, elementIds and delimiter, each with a
 * deprecated getX alias.
 */
package ru.yandex.se.log;

public interface MergedViewportUsedIdsTechEvent extends ServerEvent {
    
    String cellIds();
    
    String elementIds();
    
    String delimiter();

    @Deprecated
    String getCellIds();

    @Deprecated
    String getElementIds();

    @Deprecated
    String getDelimiter();
}
