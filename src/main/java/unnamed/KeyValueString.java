/*
 * Parses a "key=value;key=value" string into the public params map and keeps the raw text for
 * toString.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class KeyValueString {
    private final String source;

    public Map<String, String> params;

    public KeyValueString(final String value) {
        source = value;
        params = parse(value);
    }

    private static Map<String, String> parse(final String string) {
        // Example: "a = 1; b=2;" gives {a=1, b=2}. split drops the trailing empty piece, each side
        // is trimmed, and a repeated key keeps its last value.
        final String[] split = string.split(";");
        final int length = split.length;
        final Map<String, String> result = new HashMap<String, String>();
        for (int index = 0; index < length; ++index) {
            final String pair = split[index];
            // Every piece must contain '=', because an index of -1 makes substring(0, -1) throw.
            final int p = pair.indexOf('=');
            pair.indexOf('=', p + 1);
            result.put(pair.substring(0, p).trim(), pair.substring(p + 1).trim());
        }
        return result;
    }

    @Override
    public final String toString() {
        return source;
    }
}
