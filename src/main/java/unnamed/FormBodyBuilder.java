/*
 * Collects header() calls as consecutive name and value entries in one list and hands that same
 * list, uncopied, to FormBody, so later header() calls also change a body already built.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class FormBodyBuilder implements ParamsBuilder {
    private final List<String> params;

    public FormBodyBuilder() {
        params = new ArrayList<String>(32);
    }

    @Override
    public final ParamsBuilder header(String name, String value) {
        params.add(name);
        params.add(value);
        return this;
    }

    @Override
    public final RequestPayload build() {
        return new FormBody(params, (byte) 0);
    }
}
