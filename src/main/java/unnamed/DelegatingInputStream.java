/*
 * Base InputStream that forwards each overridden method, including mark and reset, to a wrapped
 * stream, so subclasses such as CountingInputStream override only the calls they observe.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class DelegatingInputStream extends InputStream {
    /**
     * Not null-checked; a null stream fails on the first forwarded call.
     */
    protected final InputStream wrapped;

    public DelegatingInputStream(InputStream wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public int available() throws IOException {
        return wrapped.available();
    }

    @Override
    public void close() throws IOException {
        wrapped.close();
    }

    @Override
    public void mark(int readLimit) {
        wrapped.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return wrapped.markSupported();
    }

    @Override
    public int read() throws IOException {
        return wrapped.read();
    }

    /**
     * Both bulk reads are forwarded directly so they reach the wrapped stream's bulk read instead
     * of InputStream's default single-byte loop.
     */
    @Override
    public int read(byte[] buffer) throws IOException {
        return wrapped.read(buffer);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return wrapped.read(buffer, offset, length);
    }

    @Override
    public void reset() throws IOException {
        wrapped.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        return wrapped.skip(byteCount);
    }
}
