/*
 * Reads from a ChunkedPipe while keeping its own position, so several streams over one pipe read
 * independently. Reads block inside the pipe until the data arrives or the output closes.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

final class PipeInputStream extends InputStream {

	final ChunkedPipe pipe;

	private int position;

	private boolean closed = false;

	PipeInputStream(ChunkedPipe pipe) {
		this.pipe = pipe;
	}

	@Override
	public final int read(byte[] bytes, int off, int len) throws IOException {
		// Once the pipe is invalidated, every read fails, even for bytes already buffered.
		if (!pipe.valid) {
			throw new IOException("Entity content is invalid");
		}
		if (closed) {
			throw new IOException("Stream already closed");
		}
		int read = pipe.readAt(position, bytes, off, len);
		// A -1 result leaves the position unchanged.
		if (read > 0) {
			position += read;
		}
		return read;
	}

	@Override
	public final int read() {
		throw new UnsupportedOperationException("Do not use this method. Use method read(byte[], int, int) instead");
	}

	@Override
	public final void close() {
		closed = true;
	}

	@Override
	public final long skip(long byteCount) {
		// Skipping only moves the position and does not check it against the bytes written; a
		// negative count skips nothing.
		if (byteCount < 0) {
			byteCount = 0;
		}
		else {
			position += byteCount;
		}
		return byteCount;
	}
}
