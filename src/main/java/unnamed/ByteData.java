/*
 * Wraps a byte array and derives its text forms (UTF-8, base64, hex) and its ASCII case-folded
 * copies through okio's ByteString. It compares byte ranges with bounds checks, and it can link
 * its array into a SegmentedBuffer as one more segment. The constructor and writeTo keep the
 * caller's array itself, and only toByteArray hands out a clone. Equality and the cached hash both
 * depend on the array's contents.
 */
package unnamed;

import java.util.Arrays;

import okio.ByteString;

/**
 * An immutable sequence of bytes, with its text encodings.
 */
public class ByteData {
    final byte[] data;
    /** Cached hash code; 0 until computed. */
    transient int hash;

    /**
     * The array is stored as given, so a later change to it shows through every method and leaves
     * a computed hash stale.
     */
    ByteData(byte[] data) {
        this.data = data;
    }

    public String utf8() {
        return new String(data, ByteUtils.UTF_8);
    }

    public String base64() {
        return ByteString.of(data).base64();
    }

    public String hex() {
        return ByteString.of(data).hex();
    }

    public ByteData toAsciiLowercase() {
        return new ByteData(ByteString.of(data).toAsciiLowercase().toByteArray());
    }

    public ByteData toAsciiUppercase() {
        return new ByteData(ByteString.of(data).toAsciiUppercase().toByteArray());
    }

    public byte byteAt(int pos) {
        return data[pos];
    }

    public int size() {
        return data.length;
    }

    public byte[] toByteArray() {
        return data.clone();
    }

    /**
     * Appends the bytes to the buffer as one shared segment after its tail.
     */
    void writeTo(SegmentedBuffer buffer) {
        // The segment spans the whole array, from index 0 to its length.
        BufferSegment segment = new BufferSegment(data, 0, data.length);
        // An empty buffer becomes a one-segment ring whose prev and next point to the segment
        // itself, so that head.prev is always the tail.
        if (buffer.head == null) {
            segment.prev = segment;
            segment.next = segment;
            buffer.head = segment;
        } else {
            buffer.head.prev.push(segment);
        }
        // Size grows by the array length, so a zero-length array still adds a segment but no
        // bytes.
        buffer.size += data.length;
    }

    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        // Bounds are tested as offset <= length - byteCount, so a large offset cannot overflow
        // int; e.g. length 4 and byteCount 3 accept offset 1 (1 <= 1) but refuse offset 2.
        return offset >= 0 && offset <= data.length - byteCount && otherOffset >= 0
                && otherOffset <= other.length - byteCount
                && ByteUtils.rangeEquals(data, offset, other, otherOffset, byteCount);
    }

    @Override
    public boolean equals(Object o) {
        // Sizes are compared first, so the range test then spans every byte of both arrays.
        return o == this || o instanceof ByteData && ((ByteData) o).size() == data.length
                && ((ByteData) o).rangeEquals(0, data, 0, data.length);
    }

    @Override
    public int hashCode() {
        int result = hash;
        // Zero also means "not yet computed", so contents whose hash is 0 are rehashed on every
        // call.
        if (result == 0) {
            hash = result = Arrays.hashCode(data);
        }
        return result;
    }

    @Override
    public String toString() {
        return "[size=" + data.length + " hex=" + hex() + "]";
    }
}
