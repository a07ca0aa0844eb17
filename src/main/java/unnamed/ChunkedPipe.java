/*
 * Buffers bytes in memory between one writer and any number of readers. The single
 * PipeOutputStream appends into fixed-size PipeChunk buffers and adds a new chunk whenever the
 * last one fills. Each PipeInputStream reads from its own position through readAt, blocking until
 * the bytes it needs arrive or the output is closed. The pipe lock guards the chunk array,
 * lastIndex and finished, and notEmpty wakes readers waiting for a new chunk or for the close.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

@SuppressWarnings("WeakerAccess")
public final class ChunkedPipe {

	final ReentrantLock lock = new ReentrantLock();

	final Condition notEmpty = lock.newCondition();

	PipeChunk[] chunks = new PipeChunk[5];

	/**
	 * Byte position p lives in chunk p / chunkSize at offset p % chunkSize, so every chunk except
	 * the last is full.
	 */
	final int chunkSize;

	int lastIndex;

	boolean finished;

	volatile boolean valid;

	private PipeOutputStream output = null;

	ChunkedPipe(boolean valid) {
		chunkSize = 64_535;
		chunks[0] = new PipeChunk(chunkSize);
		lastIndex = 0;
		this.valid = valid;
		// A pipe built invalid starts finished, so a reader asking for a chunk past the first gets
		// end of stream instead of waiting for a writer.
		this.finished = !valid;
	}

	public ChunkedPipe() {
		this(true);
	}


	public final PipeOutputStream getOutputStream() {
		// The same output stream is returned on every call, so all writes go through one writer.
		if (output == null) {
			output = new PipeOutputStream(this);
		}
		return output;
	}

	public final InputStream getInputStream() {
		return new PipeInputStream(this);
	}

	public final int available() {
		lock.lock();
		try {
			// Reports 0 until the output is closed and the pipe is valid. After that it is the
			// full chunks times chunkSize plus the bytes in the last chunk: with lastIndex 2 and
			// 100 bytes in the last chunk, 2 * 64535 + 100 = 129170.
			if (!finished || !valid) {
				return 0;
			}
			return lastIndex * chunkSize + chunks[lastIndex].getSize();
		}
		finally {
			lock.unlock();
		}
	}

	final int readAt(int position, byte[] bytes, int off, int len) throws IOException {
		int result = 0;
		// For example, position 70000 starts in chunk 1 at offset 70000 - 64535 = 5465.
		int chunkIndex = position / chunkSize;
		int chunkAt = position % chunkSize;
		int sizeWanted = len;
		while (sizeWanted > 0) {
			PipeChunk chunk;
			try {
				chunk = waitForChunk(chunkIndex);
			}
			catch (InterruptedException e) {
				throw new IOException(e);
			}
			catch (PipeClosedException e) {
				// End of stream is reported as -1 only when nothing was read in this call;
				// otherwise the partial count is returned.
				return result == 0 ? -1 : result;
			}
			int sizeRead = chunk.readAt(chunkAt, bytes, off, sizeWanted);
			// A chunk returns fewer bytes than asked, or -1, only once it is complete, so the read
			// moves to the start of the next chunk.
			if (sizeRead < sizeWanted) {
				chunkIndex++;
				chunkAt = 0;
			}
			if (sizeRead != -1) {
				result += sizeRead;
				sizeWanted -= sizeRead;
				off += sizeRead;
			}
		}
		return result;
	}

	final PipeChunk addChunk() {
		lock.lock();
		try {
			// Grows the array by five slots when the last slot is in use.
			if (lastIndex == chunks.length - 1) {
				PipeChunk[] newArr = new PipeChunk[chunks.length + 5];
				System.arraycopy(chunks, 0, newArr, 0, chunks.length);
				chunks = newArr;
			}
			lastIndex++;
			chunks[lastIndex] = new PipeChunk(chunkSize);
			// Wakes readers blocked in waitForChunk so they can pick up the new chunk.
			notEmpty.signalAll();
			return chunks[lastIndex];
		}
		finally {
			lock.unlock();
		}
	}

	private PipeChunk waitForChunk(int chunkIndex) throws InterruptedException, PipeClosedException {
		if (chunkIndex < 0) {
			throw new IndexOutOfBoundsException();
		}
		lock.lock();
		try {
			// Rechecks after every wake-up, because a signal may be for a different chunk and
			// await can return spuriously.
			for (; ; ) {
				PipeChunk chunk = getChunkAt(chunkIndex);
				if (chunk != null) {
					return chunk;
				}
				if (finished) {
					throw new PipeClosedException();
				}
				notEmpty.await();
			}
		}
		finally {
			lock.unlock();
		}
	}

	final PipeChunk getChunkAt(int index) {
		lock.lock();
		try {
			// An index past lastIndex means that chunk has not been started yet.
			return index < 0 || index > lastIndex ? null : chunks[index];
		}
		finally {
			lock.unlock();
		}
	}

}
