/*
 * Static helpers that pull typed values out of Jackson trees and put them back, and JsonRegistry
 * uses them for its own lookups. Each reader accepts one node kind, or a small set of them, and
 * throws JsonMappingException naming the key or type and the node type it got. Each writer skips a
 * null value, so the key is left out and the matching reader later returns null for it. Nothing is
 * cached and no state is shared, so calls can come in any order.
 */
package unnamed;

import android.util.Base64;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import java.math.BigDecimal;

/**
 * Typed field readers: a missing field, and in most readers JSON null, becomes null, while a wrong
 * node type throws JsonMappingException.
 */
public final class JsonNodeUtils {
    /**
     * JsonRegistry.readList relies on null here meaning the key is absent.
     */
    public static JsonNode getArray(JsonNode object, String key) throws JsonMappingException {
        final JsonNode array = object.get(key);
        // Missing keys give null; an explicit JSON null is not an array and throws.
        if (array == null) {
            return null;
        }
        if (!array.isArray()) {
            throw new JsonMappingException("Expected " + key + " array, got " + array.getNodeType());
        }
        return array;
    }

    /**
     * Same contract as getArray: an absent key gives null, while JSON null or any other non-object
     * value throws.
     */
    public static JsonNode getObject(JsonNode object, String key) throws JsonMappingException {
        final JsonNode json = object.get(key);
        if (json == null) {
            return null;
        }
        if (!json.isObject()) {
            throw new JsonMappingException("Expected " + key + " object, got " + json.getNodeType());
        }
        return json;
    }

    /**
     * Accepts either the constant name or its ordinal; for example, 1 maps to the second constant.
     */
    public static <T extends Enum<T>> T getEnum(Class<T> enumType, JsonNode node) throws JsonMappingException {
        // A Java null (absent field) and a JSON null node both give null, so callers can pass
        // object.get(key) straight in.
        if (node == null || node.isNull()) {
            return null;
        }
        // Names go through Enum.valueOf, which matches exactly and is case-sensitive, so "text"
        // does not match a constant named TEXT.
        if (node.isTextual()) {
            final String name = node.asText();
            try {
                return Enum.valueOf(enumType, name);
            } catch (IllegalArgumentException e) {
                throw new JsonMappingException("Unknown " + enumType + " value " + name, e);
            }
        }
        // Only int-sized integer nodes reach the ordinal path; a fractional number, a boolean or a
        // long-sized value throws here.
        if (!node.isInt()) {
            throw new JsonMappingException("Expected " + enumType + ", got " + node.getNodeType());
        }
        // With three constants, ordinals 0 to 2 are accepted, and 3 or -1 throw.
        final int ordinal = node.asInt();
        // Guards the array index; negative or too-large ordinals are rejected rather than thrown
        // as index errors.
        if (ordinal < 0 || ordinal >= enumType.getEnumConstants().length) {
            throw new JsonMappingException("Unknown hint ordinal " + ordinal);
        }
        return enumType.getEnumConstants()[ordinal];
    }

    /**
     * Writes by name, so reading back takes the textual branch of getEnum.
     */
    public static <T extends Enum<T>> void putEnum(ObjectNode json, String key, T value) {
        // A null enum writes no key, which getEnum later reads back as null.
        if (value != null) {
            putString(json, key, value.name());
        }
    }

    /**
     * Only a textual node passes; a number such as 5 throws instead of being turned into "5".
     */
    public static String getString(JsonNode node) throws JsonMappingException {
        if (node == null || node.isNull()) {
            return null;
        }
        if (!node.isTextual()) {
            throw new JsonMappingException("Expected String, got " + node.getNodeType());
        }
        return node.asText();
    }

    /**
     * A missing key hands null to getString, which returns null.
     */
    public static String getStringField(JsonNode json, String key) throws JsonMappingException {
        return getString(json.get(key));
    }

    /**
     * Unlike putString, a null is kept as an explicit JSON null node; writeList uses this so that
     * a null string still holds its place in the array.
     */
    public static JsonNode toTextNode(String value) {
        return value == null ? NullNode.getInstance() : new TextNode(value);
    }

    public static void putString(ObjectNode json, String key, String value) {
        if (value != null) {
            json.put(key, value);
        }
    }

    /**
     * A textual value such as "3.5" is not a number node and throws.
     */
    public static Double getDouble(JsonNode json, String key) throws JsonMappingException {
        final JsonNode value = json.get(key);
        if (value == null || value.isNull()) {
            return null;
        }
        // Any JSON number is accepted; an integral value such as 3 reads as 3.0.
        if (!value.isNumber()) {
            throw new JsonMappingException("Expected Double, got " + value.getNodeType());
        }
        return value.asDouble();
    }

    public static void putDouble(ObjectNode json, String key, Double value) {
        if (value != null) {
            json.put(key, value);
        }
    }

    /**
     * Unlike getDouble, only float, double, int and long nodes are accepted; BigInteger and
     * BigDecimal nodes fall through to the else branch and throw.
     */
    public static BigDecimal getBigDecimal(JsonNode object, String key) throws JsonMappingException {
        final JsonNode number = object.get(key);
        if (number == null || number.isNull()) {
            return null;
        }
        try {
            // valueOf uses the decimal string form of the value, so 0.1 becomes 0.1 and not the
            // binary expansion.
            if (number.isFloat()) {
                return BigDecimal.valueOf(number.floatValue());
            } else if (number.isDouble()) {
                return BigDecimal.valueOf(number.asDouble());
            } else if (number.isInt() || number.isLong()) {
                // Integral nodes go through long, so a value such as 9007199254740993 keeps every
                // digit, which a double would not.
                return BigDecimal.valueOf(number.asLong());
            } else {
                throw new JsonMappingException("expected BigDecimal, got " + number.getNodeType());
            }
        } catch (NumberFormatException e) {
            // BigDecimal.valueOf rejects NaN and infinite doubles with NumberFormatException,
            // which is rethrown here as a mapping error.
            throw new JsonMappingException("expected BigDecimal", e);
        }
    }

    public static Integer getInteger(JsonNode json, String key) throws JsonMappingException {
        final JsonNode value = json.get(key);
        if (value == null || value.isNull()) {
            return null;
        }
        // Long-sized values fail isInt and are rejected rather than truncated.
        if (!value.isInt()) {
            throw new JsonMappingException("Expected Integer, got " + value.getNodeType());
        }
        return value.asInt();
    }

    public static void putInteger(ObjectNode json, String key, Integer value) {
        if (value != null) {
            json.put(key, value);
        }
    }

    /**
     * Primitive variant: a missing key gives 0, but an explicit JSON null is not an int and
     * throws.
     */
    public static int getInt(JsonNode json, String key) throws JsonMappingException {
        final JsonNode value = json.get(key);
        if (value == null) {
            return 0;
        }
        if (!value.isInt()) {
            throw new JsonMappingException("Expected Integer, got " + value.getNodeType());
        }
        return value.asInt();
    }

    /**
     * Takes the node itself rather than a key, so it works on array elements as well as through
     * getLongField.
     */
    public static Long getLong(JsonNode value) throws JsonMappingException {
        if (value == null || value.isNull()) {
            return null;
        }
        // Int nodes are widened, so 7 held in an int node reads as 7L; BigInteger and fractional
        // nodes throw.
        if (value.isInt() || value.isLong()) {
            return value.asLong();
        }
        throw new JsonMappingException("Expected Long, got " + value.getNodeType());
    }

    public static Long getLongField(JsonNode json, String key) throws JsonMappingException {
        return getLong(json.get(key));
    }

    /**
     * A string such as "true" or a number such as 1 is not a boolean node and throws.
     */
    public static Boolean getBoolean(JsonNode json, String key) throws JsonMappingException {
        final JsonNode value = json.get(key);
        if (value == null || value.isNull()) {
            return null;
        }
        if (!value.isBoolean()) {
            throw new JsonMappingException("Expected Boolean, got " + value.getNodeType());
        }
        return value.asBoolean();
    }

    public static void putBoolean(ObjectNode json, String key, Boolean value) {
        if (value != null) {
            json.put(key, value);
        }
    }

    /**
     * Float, BigInteger and BigDecimal nodes match none of the checks below and throw.
     */
    public static Number getNumber(JsonNode json, String key) throws JsonMappingException {
        final JsonNode value = json.get(key);
        if (value == null || value.isNull()) {
            return null;
        }
        // The check order keeps the boxed type the same as the node type, so putNumber writes it
        // back unchanged.
        if (value.isLong()) {
            return value.asLong();
        }
        if (value.isInt()) {
            return value.asInt();
        }
        if (value.isDouble()) {
            return value.asDouble();
        }
        throw new JsonMappingException("Expected Number, got " + value.getNodeType());
    }

    public static void putNumber(ObjectNode json, String key, Number value) throws JsonMappingException {
        if (value != null) {
            if (value instanceof Long) {
                json.put(key, value.longValue());
            } else if (value instanceof Integer) {
                json.put(key, value.intValue());
            } else if (value instanceof Double) {
                json.put(key, value.doubleValue());
            } else {
                // Other Number types such as Float or BigDecimal are not supported and throw.
                throw new JsonMappingException("Expected Number, got " + value.getClass());
            }
        }
    }

    /**
     * The field must be a JSON string: a missing key or JSON null gives null, and a non-string
     * throws from getStringField.
     */
    public static byte[] getBase64Bytes(JsonNode json, String key) throws JsonMappingException {
        final String s = getStringField(json, key);
        if (s == null) {
            return null;
        }
        try {
            // Malformed input surfaces as JsonMappingException.
            return Base64.decode(s, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new JsonMappingException("Expected base64-encoded array");
        }
    }
}
