/*
 * A Jackson deserializer that turns one JSON string token into a LabeledText holding both the raw
 * text and its HTML rendering.
 */
package unnamed;

import android.text.Html;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

/**
 * Reads back what LabeledTextSerializer writes: the label string, with its markup rendered.
 */
public final class LabeledTextDeserializer extends JsonDeserializer<LabeledText> {
    @Override
    public final LabeledText deserialize(JsonParser parser, DeserializationContext ctxt) throws IOException {
        final String label = parser.getText();
        // Html.fromHtml turns tags such as <b> into styled spans, and the raw string is kept
        // beside them.
        return new LabeledText(label, Html.fromHtml(label));
    }
}
