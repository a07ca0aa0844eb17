/*
 * Read side of the stream layer: read moves up to byteCount bytes into the given buffer and
 * returns a long count.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

import okio.Timeout;

public interface ByteSource extends Closeable {
    long read(final SegmentedBuffer sink, long byteCount) throws IOException;

    Timeout timeout();

    @Override
    void close() throws IOException;
}
