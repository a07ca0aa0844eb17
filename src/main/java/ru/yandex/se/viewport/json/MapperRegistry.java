/*
 * Keeps ObjectMapper instances in a static map keyed by id; registering an existing id replaces
 * its mapper.
 */
package ru.yandex.se.viewport.json;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

public class MapperRegistry {
    private static final Map<String, ObjectMapper> registry = new HashMap<String, ObjectMapper>();

    public static void register(String id, ObjectMapper mapper) {
        registry.put(id, mapper);
    }
}
