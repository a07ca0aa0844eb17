/*
 * Turns Serializable objects into text and back with Java serialization, writing each byte as two
 * letters from 'a' to 'p', high nibble first. A null object gives an empty string and null or
 * empty text gives null. Any other failure, including malformed text, is rethrown as an
 * IOException that wraps the cause.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class SerializationUtils {

    public static Object deserialize(String hexString) throws IOException {
        if (hexString == null || hexString.length() == 0) {
            return null;
        }

        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(fromHex(hexString));
            ObjectInputStream ois = new ObjectInputStream(bis);
            return ois.readObject();
        } catch (Exception e) {
            throw new IOException("Deserialization error: " + e.getMessage(), e);
        }
    }

    public static String serialize(Serializable obj) throws IOException {
        if (obj == null) {
            return "";
        }

        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            ObjectOutputStream o = new ObjectOutputStream(b);
            o.writeObject(obj);
            // Closing flushes buffered data before the bytes are read out.
            o.close();

            return toHex(b.toByteArray());
        } catch (Exception e) {
            throw new IOException("Serialization error: " + e.getMessage(), e);
        }
    }

    private static String toHex(byte[] buf) {

        StringBuffer result = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            // Each nibble adds to 'a', so byte 0x3C gives "dm" and 0xAC gives "km"; the mask keeps
            // sign extension of negative bytes out.
            result.append((char) (((buf[i] >> 4) & 0xF) + 'a'));
            result.append((char) ((buf[i] & 0xF) + 'a'));
        }
        return result.toString();
    }

    private static byte[] fromHex(String s) {
        // Expects an even length; an odd length makes charAt run past the end, which deserialize
        // rethrows as IOException.
        byte[] res = new byte[s.length() / 2];
        for (int i = 0; i < s.length(); i += 2) {
            // The high nibble is shifted, then the low one added, wrapping into a signed byte:
            // "km" gives 160 + 12 = 172, stored as -84 (0xAC).
            res[i / 2] = (byte) (((char) (s.charAt(i) - 'a')) << 4);
            res[i / 2] += (byte) ((char) (s.charAt(i + 1) - 'a'));
        }

        return res;
    }
}
