/*
 * Writes a QuoteWebViewModel as one JSON object. It starts with a "headers" field holding the
 * header list, followed by one field per quote group, named by the group's title and holding that
 * group's sub-quotes.
 */
package ru.yandex.searchplugin.expmodels.webviewmodels;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class QuoteWebViewModel$QuotaSerializer extends JsonSerializer<QuoteWebViewModel> {

    public static final String HEADERS_FIELD_NAME = "headers";

    @Override
    public void serialize(QuoteWebViewModel value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
        jgen.writeStartObject();
        jgen.writeObjectField(HEADERS_FIELD_NAME, value.getHeaders());
        // For example, headers ["A"] and a group titled "X" produce {"headers":["A"],"X":[...]},
        // with the groups in list order.
        for (QuoteWebViewModel$QuoteGroup quoteGroup : value.getQuoteGroups()) {
            jgen.writeFieldName(quoteGroup.getTitle());
            jgen.writeObject(quoteGroup.getSubQuotes());
        }
        jgen.writeEndObject();
    }
}
