/*
 * Write side of the stream layer: write takes byteCount bytes from a SegmentedBuffer, and flush,
 * close and an okio Timeout complete the contract.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

import okio.Timeout;

public interface ByteSink extends Closeable, Flushable {
    @Override
    void flush() throws IOException;

    @Override
    void close() throws IOException;

    void write(SegmentedBuffer source, long byteCount) throws IOException;

    Timeout timeout();
}
