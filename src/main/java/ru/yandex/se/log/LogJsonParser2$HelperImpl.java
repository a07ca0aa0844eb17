/*
 * Links the JSON deserialization helper interface to a parser's three registries: macros and types
 * keyed by class, headers keyed by name. Each lookup either runs the registered producer or
 * returns null when nothing is registered.
 */
package ru.yandex.se.log;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.json2.deser.ParsingHelper;

class LogJsonParser2$HelperImpl implements ParsingHelper {
    final LogJsonParser2 parser;
    
    LogJsonParser2$HelperImpl(LogJsonParser2 parser) {
        this.parser = parser;
    }
    
    @Override
    public <T> T expandMacro(Class<T> c, JsonNode data) {
        if (parser.macros.containsKey(c)) {
            // The registry value is cast unchecked, so a producer yielding the wrong type fails
            // only where the caller uses the result.
            return ((LogJsonParser2$Producer<T>)parser.macros.get(c)).produce(c, data);
        }
        return null;
    }
    
    @Override
    public JsonNode getHeader(String name) {
        if (parser.headers.containsKey(name)) {
            // Header producers receive the requested name as their only argument.
            return parser.headers.get(name).produce(name);
        }
        return null;
    }
    
    @Override
    public boolean hasHeader(String name) {
        return parser.headers.containsKey(name);
    }
    
    @Override
    public boolean hasType(Class<?> c, String typeName) {
        return parser.types.containsKey(c);
    }
    
    @Override
    public <T> T getType(Class<T> c, String typeName) {
        if (parser.types.containsKey(c)) {
            // Type producers receive only the class, unlike macro producers, which also get the
            // JSON node.
            return ((LogJsonParser2$Producer<T>)parser.types.get(c)).produce(c);
        }
        return null;
    }
}
