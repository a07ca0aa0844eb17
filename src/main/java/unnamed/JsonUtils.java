/*
 * Converts maps, collections and arrays into org.json trees. toJsonObject walks the map's entries
 * and passes each value to convertValue, which chooses by type and recurses through nested
 * collections, arrays and maps, so any depth is handled. Values that cannot be represented become
 * null.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    /**
     * Check order matters: JSON types pass through, collections and arrays become JSONArray, maps
     * become JSONObject, boxed primitives and strings stay unchanged, other java.* classes become
     * their toString, and everything else or any exception gives null; e.g. a list [1, int[]{2,3}]
     * becomes [1,[2,3]].
     */
    private static Object convertValue(Object value) {
        try {
            if (value == null) {
                return null;
            }
            if (value instanceof JSONArray || value instanceof JSONObject) {
                return value;
            }
            if (value instanceof Collection) {
                JSONArray jsonArray = new JSONArray();
                for (Object item : (Collection<?>) value) {
                    jsonArray.put(convertValue(item));
                }
                return jsonArray;
            }
            if (value.getClass().isArray()) {
                return toJsonArray(value);
            }
            if (value instanceof Map) {
                return toJsonObject((Map<?, ?>) value);
            }
            if (value instanceof Boolean || value instanceof Byte || value instanceof Character
                    || value instanceof Double || value instanceof Float || value instanceof Integer
                    || value instanceof Long || value instanceof Short || value instanceof String) {
                return value;
            }
            // Classes outside java.* fall through to null.
            if (value.getClass().getPackage().getName().startsWith("java.")) {
                return value.toString();
            }
        } catch (Exception e) {
            // values that cannot be converted become null
        }
        return null;
    }

    public static JSONObject toJsonObject(Map<?, ?> map) {
        JSONObject jsonObject = new JSONObject();
        if (map == null) {
            return jsonObject;
        }
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            // Keys must be strings: a non-string key throws ClassCastException and a null key
            // throws NullPointerException, and both reach the caller because only JSONException is
            // caught.
            String key = (String) entry.getKey();
            if (key == null) {
                throw new NullPointerException("key == null");
            }
            try {
                // Putting a null value removes the key, so unconvertible values leave no entry; a
                // JSONException, such as one for a non-finite double, is logged and that entry is
                // skipped.
                jsonObject.put(key, convertValue(entry.getValue()));
            } catch (JSONException e) {
                YLogger.error("JsonUtils", e);
            }
        }
        return jsonObject;
    }

    private static JSONArray toJsonArray(Object array) throws JSONException {
        if (!array.getClass().isArray()) {
            throw new JSONException("Not a primitive data: " + array.getClass());
        }
        // Reflection reads primitive arrays like int[] as well as object arrays.
        final int length = Array.getLength(array);
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < length; ++i) {
            jsonArray.put(convertValue(Array.get(array, i)));
        }
        return jsonArray;
    }
}
