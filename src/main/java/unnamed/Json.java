/*
 * Wraps one shared, statically configured Jackson ObjectMapper behind static helpers that parse
 * JSON into trees or typed values and write trees or objects back out. Each helper delegates
 * directly to the mapper and lets IOException through.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class Json {
    private static final ObjectMapper MAPPER;

    static {
        MAPPER = new ObjectMapper(new JsonFactory());
        // Unknown JSON properties are ignored instead of failing deserialization into typed
        // classes.
        MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Serialization leaves out null and empty values such as empty strings and collections, so
        // the written JSON may omit fields.
        MAPPER.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);
    }

    public static JsonNode parseTree(InputStream input) throws IOException {
        return MAPPER.readTree(input);
    }

    public static JsonNode parseTree(String jsonData) throws IOException {
        return MAPPER.readTree(jsonData);
    }

    public static JsonNode parseTree(byte[] jsonData) throws IOException {
        return MAPPER.readTree(jsonData);
    }

    public static <T> T parseValue(String jsonData, TypeReference<T> ref) throws IOException {
        return MAPPER.readValue(jsonData, ref);
    }

    public static byte[] toBytes(JsonNode json) throws IOException {
        return MAPPER.writeValueAsBytes(json);
    }

    public static String toJson(Object obj) throws IOException {
        return MAPPER.writeValueAsString(obj);
    }

    public static <T> T readValueFromFile(File file, Class<T> cls) throws IOException {
        return MAPPER.readValue(file, cls);
    }
}
