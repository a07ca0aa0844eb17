/*
 * Byte string that reads the arrays of a SegmentedBuffer's segments in place instead of copying
 * them. The constructor walks segments from the head until their readable lengths add up to at
 * least byteCount, records each array in segments, and marks each one shared. Being shared,
 * BufferSegment.writeTo will not compact them and SegmentPool will not recycle them. byteAt,
 * rangeEquals and equals find the segment for a position by binary search over the cumulative end
 * offsets in directory. Text, case and toString conversions first copy everything into a flat
 * ByteData through toByteArray.
 */
package unnamed;

import java.util.Arrays;

public final class SegmentedByteString extends ByteData {
    // First half: cumulative end offset of each segment; second half: start position inside each segment.
    final transient int[] directory;
    final transient byte[][] segments;

    public SegmentedByteString(final SegmentedBuffer buffer, final int byteCount) {
        super(null);

        // Throws when byteCount is negative or larger than the buffer.
        ByteUtils.checkOffsetAndCount(buffer.size, 0, byteCount);

        int offset = 0;
        int segmentCount = 0;
        BufferSegment s = buffer.head;
        // The first pass only counts segments, so both arrays can be sized exactly. The second
        // pass fills them.
        while (offset < byteCount) {
            // Every visited segment must hold readable bytes.
            if (s.limit == s.pos) {
                throw new AssertionError("s.limit == s.pos");
            }
            offset += s.limit - s.pos;
            segmentCount++;
            s = s.next;
        }

        segments = new byte[segmentCount][];
        directory = new int[segmentCount * 2];
        offset = 0;
        segmentCount = 0;
        s = buffer.head;
        while (offset < byteCount) {
            segments[segmentCount] = s.data;
            offset += s.limit - s.pos;
            // Example: segments of length 100 at pos 0 and 50 at pos 20 give directory [100, 150,
            // 0, 20].
            directory[segmentCount] = offset;
            directory[segments.length + segmentCount] = s.pos;
            s.shared = true;
            segmentCount++;
            s = s.next;
        }
    }

    @Override
    public final String utf8() {
        return asByteString().utf8();
    }

    @Override
    public final String base64() {
        return asByteString().base64();
    }

    @Override
    public final String hex() {
        return asByteString().hex();
    }

    @Override
    public final ByteData toAsciiLowercase() {
        return asByteString().toAsciiLowercase();
    }

    @Override
    public final ByteData toAsciiUppercase() {
        return asByteString().toAsciiUppercase();
    }

    @Override
    public final byte byteAt(final int pos) {
        // The last end offset is the total size, so this rejects any pos outside it.
        ByteUtils.checkOffsetAndCount(directory[segments.length - 1], pos, 1);
        final int segment = segmentIndex(pos);
        final int segmentPos = segment == 0 ? 0 : directory[segment - 1];
        final int segmentOffset = directory[segments.length + segment];
        // With directory [100, 150, 0, 20], byteAt(100) is in segment 1, at array index 100 - 100
        // + 20 = 20.
        return segments[segment][pos - segmentPos + segmentOffset];
    }

    private int segmentIndex(final int pos) {
        // Searching for pos + 1 finds the first segment ending after pos. Example: pos 99 finds
        // 100 at index 0; pos 100 misses 101 and ~i gives insertion point 1.
        final int i = Arrays.binarySearch(directory, 0, segments.length, pos + 1);
        return i >= 0 ? i : ~i;
    }

    @Override
    public final int size() {
        return directory[segments.length - 1];
    }

    @Override
    public final byte[] toByteArray() {
        final byte[] result = new byte[directory[segments.length - 1]];
        int resultOffset = 0;
        for (int s = 0, segmentCount = segments.length; s < segmentCount; ++s) {
            final int segmentPos = directory[segmentCount + s];
            final int nextOffset = directory[s];
            // Each slice runs from the segment's start pos for its end offset minus the running
            // total, so the pieces land back to back.
            System.arraycopy(segments[s], segmentPos, result, resultOffset, nextOffset - resultOffset);
            resultOffset = nextOffset;
        }
        return result;
    }

    @Override
    final void writeTo(final SegmentedBuffer buffer) {
        int offset = 0;
        for (int s = 0, segmentCount = segments.length; s < segmentCount; ++s) {
            final int segmentPos = directory[segmentCount + s];
            final int nextOffset = directory[s];
            // New segments use the constructor that is not owner, so the target buffer can read
            // these arrays but never write into them. The limit is pos plus the slice length.
            final BufferSegment segment = new BufferSegment(segments[s], segmentPos, segmentPos + nextOffset - offset);

            if (buffer.head == null) {
                segment.prev = segment;
                segment.next = segment;
                buffer.head = segment;
            } else {
                // In the circular list head.prev is the tail, so this appends. An empty buffer
                // instead gets a one-node ring pointing to itself.
                buffer.head.prev.push(segment);
            }
            offset = nextOffset;
        }
        buffer.size = offset + buffer.size;
    }

    @Override
    public final boolean rangeEquals(int offset, final byte[] other, int otherOffset, int byteCount) {
        // Returns false at once if the range runs past the end of either side.
        if (offset > size() - byteCount || otherOffset > other.length - byteCount) {
            return false;
        }

        for (int s = segmentIndex(offset); byteCount > 0; ++s) {
            final int s1offset = s == 0 ? 0 : directory[s - 1];
            final int segmentPos = offset - s1offset + directory[segments.length + s];
            // The expression reduces to directory[s] - offset, the bytes left in this segment.
            // Example: offset 90 and byteCount 30 over [100, 150] compare 10 bytes from segment 0,
            // then 20 from segment 1 at its pos 20.
            final int segmentOffset = Math.min(byteCount, s1offset + (directory[s] - s1offset) - offset);
            if (!ByteUtils.rangeEquals(segments[s], segmentPos, other, otherOffset, segmentOffset)) {
                return false;
            }
            offset += segmentOffset;
            otherOffset += segmentOffset;
            byteCount -= segmentOffset;
        }

        return true;
    }

    private ByteData asByteString() {
        return new ByteData(toByteArray());
    }

    @Override
    public final boolean equals(final Object o) {
        // Same object or different size is decided at once. Otherwise each slice of this string is
        // compared through other.rangeEquals, so the other side deals with its own layout.
        if (o == this) {
            return true;
        } else if (!(o instanceof ByteData) || ((ByteData) o).size() != size()) {
            return false;
        }

        final ByteData other = (ByteData) o;
        int byteCount = size();

        boolean equals = true;

        if (size() - byteCount < 0) {
            equals = false;
        } else {
            int pos = 0;
            int otherPos = pos;
            for (int s = segmentIndex(pos); byteCount > 0; ++s) {
                final int s1offset = s == 0 ? 0 : directory[s - 1];
                final int segmentOffset = Math.min(byteCount, s1offset + (directory[s] - s1offset) - pos);
                final int segmentPos = pos - s1offset + directory[segments.length + s];
                if (!other.rangeEquals(otherPos, segments[s], segmentPos, segmentOffset)) {
                    equals = false;
                    break;
                }
                pos += segmentOffset;
                otherPos += segmentOffset;
                byteCount -= segmentOffset;
            }
        }

        return equals;
    }

    @Override
    public final int hashCode() {
        // The hash is cached in the inherited field, and zero means not yet computed. Starting at
        // 1 and applying 31 * result + byte in order gives what Arrays.hashCode returns for
        // toByteArray().
        int result = hash;
        if (result == 0) {
            result = 1;
            int offset = 0;
            for (int s = 0, segmentCount = segments.length; s < segmentCount; ++s) {
                final byte[] segment = segments[s];
                final int segmentPos = directory[segmentCount + s];
                final int nextOffset = directory[s];
                for (int i = segmentPos, limit = nextOffset - offset + i; i < limit; ++i) {
                    result = 31 * result + segment[i];
                }
                offset = nextOffset;
            }
            hash = result;
        }
        return result;
    }

    @Override
    public final String toString() {
        // Copies all bytes into a flat ByteData before formatting.
        return asByteString().toString();
    }
}
