/*
 * Writes into a ChunkedPipe by filling its last chunk and appending new chunks as each one fills.
 * close marks the last chunk complete and the pipe finished, which wakes all blocked readers.
 */
package unnamed;

import java.io.OutputStream;

final class PipeOutputStream extends OutputStream {

	final ChunkedPipe pipe;

	PipeOutputStream(ChunkedPipe chunkedPipe) {
		pipe = chunkedPipe;
	}

	@Override
	public final void write(byte[] bytes, int off, int len) {
		ChunkedPipe chunkedPipe = pipe;
		PipeChunk chunk = chunkedPipe.getChunkAt(chunkedPipe.lastIndex);
		// For example, writing 100000 bytes into an empty pipe puts 64535 into the first chunk,
		// calls addChunk, and puts 35465 into the second chunk.
		while (len > 0) {
			int wrote = chunk.write(bytes, off, len);
			if (wrote < len) {
				chunk = chunkedPipe.addChunk();
			}
			off += wrote;
			len -= wrote;
		}
	}

	@Override public final void write(int i) {
		throw new UnsupportedOperationException("Do not use this method. Use method write(byte[], int, int) instead");
	}

	@Override
	public final void close() {
		ChunkedPipe chunkedPipe = pipe;
		// Takes the pipe lock and then the chunk lock. Readers waiting in the chunk then return
		// partial data, and readers waiting in waitForChunk see finished.
		chunkedPipe.lock.lock();
		try {
				PipeChunk lastChunk = chunkedPipe.chunks[chunkedPipe.lastIndex];
				lastChunk.lock.lock();
				try {
					lastChunk.complete = true;
					lastChunk.notFull.signalAll();
				}
				finally {
					lastChunk.lock.unlock();
				}
			chunkedPipe.finished = true;
			chunkedPipe.notEmpty.signalAll();
		}
		finally {
			chunkedPipe.lock.unlock();
		}
	}

	/**
	 * Only clears the valid flag, so later reads through any PipeInputStream throw.
	 */
	public final void invalidate() {
		pipe.valid = false;
	}
}
