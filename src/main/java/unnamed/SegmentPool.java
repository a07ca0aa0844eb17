/*
 * Process-wide free list of segments, capped at 65536 bytes (32 segments of 2048) and guarded by
 * the class lock. take reuses the head or allocates a new segment. recycle accepts only unlinked,
 * unshared segments and clears pos and limit.
 */
package unnamed;

final class SegmentPool {
    static BufferSegment head;
    static long byteCount;

    private SegmentPool() {
    }

    static BufferSegment take() {
        synchronized (SegmentPool.class) {
            if (head != null) {
                final BufferSegment result = head;
                head = result.next;
                result.next = null;
                byteCount -= 2048;
                return result;
            }
        }
        // Allocates outside the lock when the pool is empty.
        return new BufferSegment();
    }

    static void recycle(final BufferSegment segment) {
        // The segment must be unlinked first, as pop leaves it.
        if (segment.next != null || segment.prev != null) {
            throw new IllegalArgumentException();
        }
        // A shared array is still referenced elsewhere, so reusing it would overwrite those bytes.
        if (segment.shared) {
            return;
        }
        synchronized (SegmentPool.class) {
            // Example: with 65536 bytes already pooled, 67584 is over the cap, so the segment is
            // dropped.
            if (byteCount + 2048 > 65536) {
                return;
            }
            byteCount += 2048;
            segment.next = head;
            segment.limit = 0;
            segment.pos = 0;
            head = segment;
        }
    }
}
