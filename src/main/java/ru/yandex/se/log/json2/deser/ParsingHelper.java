/*
 * Declares the fallback sources a deserializer uses for missing fields: header nodes, named typed
 * values and macro expansion.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

public interface ParsingHelper {
    boolean hasHeader(String headerName);

    JsonNode getHeader(String headerName);

    boolean hasType(Class<?>  type, String name);

    <T> T getType(Class<T> type, String name);

    <T> T expandMacro(Class<T> type, JsonNode node);
}
