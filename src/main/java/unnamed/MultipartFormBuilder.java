/*
 * Collects named parts and turns them into a MultipartBody. Text values become UTF-8 byte parts
 * with no content type.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public final class MultipartFormBuilder implements ParamsBuilder {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    private final List<MultipartPart> parts = new ArrayList<>(16);

    @Override
    public final RequestPayload build() {
        return buildMultipart();
    }

    @Override
    public final ParamsBuilder header(String key, String value) {
        return addTextPart(key, value);
    }

    public final MultipartFormBuilder addPart(String key, String contentType, WritableContent body) {
        parts.add(new MultipartPart(key, contentType, body));
        return this;
    }

    public final MultipartFormBuilder addTextPart(String key, String value) {
        // A null value throws NullPointerException from getBytes.
        return addPart(key, null, new ByteArrayContent(value.getBytes(UTF_8)));
    }

    public final MultipartBody buildMultipart() {
        // The body keeps this same list, so parts added after building also show up in it.
        return new MultipartBody(parts);
    }
}
