/*
 * Has no methods, so callers must keep head and size consistent.
 */
package unnamed;

/**
 * Bytes held in a ring of BufferSegments: head is the first segment (null when empty), size the
 * count of readable bytes in all of them.
 */
final class SegmentedBuffer {
    BufferSegment head;
    long size;
}
