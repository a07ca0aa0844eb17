/*
 * Wraps a stream and forwards writes and close, but drops flush. A writer layered on top can then
 * push its buffered bytes into the target without flushing the target itself.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

final class FlushSuppressingStream extends OutputStream {
    private final OutputStream delegate;

    FlushSuppressingStream(OutputStream stream) {
        delegate = stream;
    }

    @Override
    public final void write(int oneByte) throws IOException {
        delegate.write(oneByte);
    }

    @Override
    public final void write(byte[] buffer, int offset, int count) throws IOException {
        delegate.write(buffer, offset, count);
    }

    /**
     * Left empty so that a writer.flush() in MultipartBody stops here.
     */
    @Override
    public final void flush() {
        //do nothing
    }

    @Override
    public final void close() throws IOException {
        delegate.close();
    }
}
