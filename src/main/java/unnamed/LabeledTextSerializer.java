/*
 * Writes a LabeledText as a bare JSON string holding only its label and drops the styled text; any
 * value that is not a LabeledText fails the cast.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public final class LabeledTextSerializer extends JsonSerializer<Object> {
    public LabeledTextSerializer() {}

    @Override
    public final void serialize(Object value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
        jgen.writeString(((LabeledText)value).label);
    }
}
