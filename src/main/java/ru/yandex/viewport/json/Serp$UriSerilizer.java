/*
 * Writes a URI as a JSON string that holds only its scheme-specific part.
 */
package ru.yandex.viewport.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdScalarSerializer;

import java.io.IOException;
import java.net.URI;

class Serp$UriSerilizer extends StdScalarSerializer<URI> {
    Serp$UriSerilizer() {
        super(URI.class);
    }

    @Override
    public void serialize(
            final URI value,
            final JsonGenerator generator,
            final SerializerProvider provider)
                throws IOException {
        generator.writeString(value.getSchemeSpecificPart());
    }
}
