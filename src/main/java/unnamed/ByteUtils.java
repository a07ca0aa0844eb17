/*
 * Static byte helpers for bounds checks, byte-order swaps, range comparison and rethrowing a
 * throwable without declaring it.
 */
package unnamed;

import java.nio.charset.Charset;

public final class ByteUtils {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public static void checkOffsetAndCount(final long arrayLength, final long offset, final long count) {
        // OR-ing offset and count is negative if either one is. Comparing arrayLength - offset
        // with count avoids overflow from offset + count. Example: size 10, offset 8, count 3
        // throws, since 2 < 3.
        if ((offset | count) < 0 || offset > arrayLength || arrayLength - offset < count) {
            throw new ArrayIndexOutOfBoundsException(String.format("size=%s offset=%s byteCount=%s", arrayLength, offset, count));
        }
    }

    public static short reverseBytes(final short s) {
        final int i = s & 0xFFFF;
        // Example: 0x1234 becomes 0x3412.
        final int reversed = (i & 0xFF00) >>> 8 | (i & 0xFF) << 8;
        return (short) reversed;
    }

    public static int reverseBytes(final int i) {
        // The unsigned shift stops the top byte from filling with its sign. Example: 0x11223344
        // becomes 0x44332211.
        return (i & 0xFF000000) >>> 24 | (i & 0xFF0000) >>> 8 | (i & 0xFF00) << 8 | (i & 0xFF) << 24;
    }

    // Rethrows any throwable without declaring it.
    public static void throwUnchecked(final Throwable throwable) {
        // Binding T to RuntimeException lets the compiler skip the checked-exception rule, and the
        // erased cast throws the original object unchanged.
        ByteUtils.<RuntimeException>throwsImp(throwable);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void throwsImp(final Throwable throwable) throws T {
        throw (T) throwable;
    }

    public static boolean rangeEquals(final byte[] a, final int aOffset, final byte[] b, final int bOffset, final int byteCount) {
        // Does no bounds checks, so callers must make both ranges fit. A byteCount of zero or less
        // returns true.
        for (int i = 0; i < byteCount; i++) {
            if (a[i + aOffset] != b[i + bOffset]) {
                return false;
            }
        }
        return true;
    }
}
