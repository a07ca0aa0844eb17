/*
 * Fixed 2048-byte chunk in a circular doubly linked list, with readable bytes in data from pos up
 * to limit. owner marks a segment whose array may be written. shared marks an array also
 * referenced elsewhere, so its bytes before limit must not move and the pool skips it.
 */
package unnamed;

final class BufferSegment {
    final byte[] data;

    BufferSegment next;

    BufferSegment prev;

    boolean owner = true;
    boolean shared;
    int limit;
    int pos;

    BufferSegment() {
        data = new byte[2048];
    }

    BufferSegment(final BufferSegment shareFrom) {
        this(shareFrom.data, shareFrom.pos, shareFrom.limit);
        // Marks the source shared as well, so neither side compacts the common array.
        shareFrom.shared = true;
    }

    BufferSegment(final byte[] data, final int pos, final int limit) {
        owner = false;
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        shared = true;
    }

    public final BufferSegment pop() {
        // next equal to this means the segment was alone in its ring, so null is returned.
        final BufferSegment result = next != this ? next : null;
        prev.next = next;
        next.prev = prev;
        next = null;
        prev = null;
        return result;
    }

    public final BufferSegment push(final BufferSegment segment) {
        segment.prev = this;
        segment.next = next;
        next.prev = segment;
        next = segment;
        return segment;
    }

    public final void writeTo(final BufferSegment sink, final int byteCount) {
        // Only an owned array may receive bytes.
        if (!sink.owner) {
            throw new IllegalArgumentException();
        }
        // Example: sink pos 1500, limit 2000, byteCount 300. 2300 is over 2048 but 800 fits, so
        // 500 bytes slide to the front and the append ends at limit 800.
        if (sink.limit + byteCount > 2048) {
            if (sink.shared) {
                throw new IllegalArgumentException();
            }
            if (sink.limit + byteCount - sink.pos > 2048) {
                throw new IllegalArgumentException();
            }
            System.arraycopy(sink.data, sink.pos, sink.data, 0, sink.limit - sink.pos);
            sink.limit -= sink.pos;
            sink.pos = 0;
        }
        System.arraycopy(data, pos, sink.data, sink.limit, byteCount);
        sink.limit += byteCount;
        pos += byteCount;
    }
}
