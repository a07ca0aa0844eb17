/*
 * Turns JSON bytes or a stream into an instance of a requested class. Both entry points parse into
 * a tree with Json.parseTree, pass a null tree through as null, and hand any other tree to
 * ViewportCodec.readObject. An IllegalArgumentException from parsing or mapping is rethrown as a
 * JsonMappingException, which is an IOException, so callers only handle IOException.
 */
package ru.yandex.searchplugin.morda.storage;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.io.InputStream;

import unnamed.Json;
import unnamed.ViewportCodec;

public final class MordaObjectMapperHolder {
    // Lets the singleton holder create the instance.
    MordaObjectMapperHolder(byte marker) {
        this();
    }

    private MordaObjectMapperHolder() {
    }

    public static <T> T fromBytes(byte[] contents, Class<T> classType) throws IOException {
        try {
            return fromNullable(Json.parseTree(contents), classType);
        } catch (IllegalArgumentException e) {
            throw new JsonMappingException("Error in json object mapper", e);
        }
    }

    public static <T> T fromStream(InputStream contents, Class<T> classType) throws IOException {
        try {
            return fromNullable(Json.parseTree(contents), classType);
        } catch (IllegalArgumentException e) {
            throw new JsonMappingException("Error in json object mapper", e);
        }
    }

    /**
     * A null tree yields a null result rather than an exception, so callers must check the result
     * for null.
     */
    private static <T> T fromNullable(JsonNode json, Class<T> classType) throws JsonMappingException {
        return json == null ? null : ViewportCodec.readObject(json, classType);
    }
}
