/*
 * Wraps a stream and tells a StreamListener when a read reports end of stream and when the stream
 * is closed, passing data through unchanged.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class CountingInputStream extends DelegatingInputStream {
    private final StreamListener listener;

    public CountingInputStream(InputStream in, StreamListener listener) {
        super(in);
        this.listener = listener;
    }

    @Override
    public final int read() throws IOException {
        int data = super.read();
        checkEndOfStream(data);
        return data;
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        int read = super.read(buffer);
        checkEndOfStream(read);
        return read;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int read = super.read(buffer, offset, length);
        checkEndOfStream(read);
        return read;
    }

    private void checkEndOfStream(int read) {
        // Fires on each read that returns -1, so reading again after the end notifies the listener
        // again; a zero-length read returns 0 and does not.
        if (read < 0) {
            listener.onEndOfStream();
        }
    }

    @Override
    public final void close() throws IOException {
        // The listener is told before the wrapped stream closes, so it hears of the close even
        // when that close throws.
        listener.onClose();
        super.close();
    }
}
