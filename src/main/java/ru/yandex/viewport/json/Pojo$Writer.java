/*
 * Builds writers for the Pojo format by handing the setup to Pojo.configure.
 */
package ru.yandex.viewport.json;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

public class Pojo$Writer {
    public static ObjectMapper configure(final ObjectMapper mapper) {
        return Pojo.configure(mapper);
    }

    public static ObjectWriter get(final ObjectMapper mapper) {
        // The mapper is changed in place before its writer is taken.
        return configure(mapper).writer();
    }
}
