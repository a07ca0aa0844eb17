/*
 * Body content backed by a byte array. The array is kept by reference and written to the stream
 * whole, in a single write call.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class ByteArrayContent implements WritableContent {
    private final byte[] bytes;

    public ByteArrayContent(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public final void writeTo(OutputStream stream) throws IOException {
        stream.write(this.bytes);
    }
}
