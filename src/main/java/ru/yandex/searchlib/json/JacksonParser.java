/*
 * Static helpers convert between JSON text and objects of the type named by a TypeReference, using
 * the shared mapper from JacksonObjectMapperHolderFlavor; an IOException yields null instead of
 * propagating.
 */
package ru.yandex.searchlib.json;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectWriter;

import java.io.IOException;
import java.io.StringWriter;

public final class JacksonParser {
    private static final JacksonParser instance = new JacksonParser();

    /**
     * The static initializer runs this while instance is still null; any later construction
     * throws.
     */
    @SuppressWarnings("ConstantConditions")
    protected JacksonParser() {
        if (instance != null) {
            throw new IllegalStateException("Already instantiated");
        }
    }

    public static JacksonParser getInstance() {
        return instance;
    }

    /**
     * Returns null for unparsable input, so callers cannot tell it apart from a JSON null literal.
     */
    public static <T> T parseJson(String json, TypeReference<T> typeRef) {
        T answer = null;
        try {
            answer = JacksonObjectMapperHolderFlavor.instance.mapper.readValue(json, typeRef);
        } catch (IOException e) {
            // нам всё равно, что не смогли распарсить объект,
            // будем считать, что json невалиден
        }
        return answer;
    }

    public static <T> String toJsonString(Object object, TypeReference<T> typeRef) {
        StringWriter sw = new StringWriter();
        // typeRef fixes the root type used to serialize object.
        ObjectWriter writer = JacksonObjectMapperHolderFlavor.instance.mapper.writerWithType(typeRef);
        String answer = null;
        try {
            writer.writeValue(sw, object);
            answer = sw.toString();
        } catch (IOException e) {
            //nop
        }
        return answer;
    }

}
