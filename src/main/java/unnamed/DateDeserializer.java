package unnamed;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.Date;

public final class DateDeserializer extends JsonDeserializer<Date> {
    // Expects milliseconds since epoch; anything else yields the current date
    @Override
    public final Date deserialize(JsonParser parser, DeserializationContext ctxt) throws IOException {
        String data = parser.getText();
        return !TextUtils.isDigitsOnly(data) ? new Date() : new Date(Long.parseLong(data));
    }
}
