/*
 * Holds one fixed-capacity direct buffer that a writer fills once and readers read by absolute
 * position, each under the chunk's own lock. notFull wakes readers whenever bytes are added or the
 * chunk is marked complete. complete is set when the buffer fills or when PipeOutputStream closes
 * the pipe.
 */
package unnamed;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

final class PipeChunk {

	private final ByteBuffer buffer;

	final ReentrantLock lock = new ReentrantLock();

	final Condition notFull = lock.newCondition();

	private int writePos = 0;

	boolean complete = false;

	PipeChunk(int size) {
		buffer = ByteBuffer.allocateDirect(size);
	}

	/**
	 * Writes as much as fits and returns that count; it returns 0 once the chunk is complete,
	 * which makes the caller add a new chunk. For example, with capacity 64535 and writePos 64000,
	 * a len of 1000 writes 535, returns 535 and marks the chunk complete.
	 */
	final int write(byte[] bytes, int off, int len) {
		int result = 0;
		lock.lock();
		try {
			if (complete) {
				return result;
			}
			int capacity = buffer.capacity();
			if (writePos + len > capacity) {
				len = capacity - writePos;
			}
			((Buffer) buffer).position(writePos);
			buffer.put(bytes, off, len);
			writePos = buffer.position();
			result = len;
			complete = writePos == buffer.capacity();
			notFull.signalAll();
		}
		finally {
			lock.unlock();
		}
		return result;
	}

	final int readAt(int position, byte[] buff, int off, int len) throws IOException {
		int result = -1;
		lock.lock();
		try {
			// While the chunk is incomplete, a read returns only when the whole requested range
			// has been written; otherwise it waits.
			while (!complete) {
				if (position + len <= writePos) {
					((Buffer) buffer).position(position);
					buffer.get(buff, off, len);
					return len;
				}
				try {
					notFull.await();
				}
				catch (InterruptedException e) {
					throw new IOException(e);
				}
			}
			// Once the chunk is complete, a read returns whatever remains, up to len, and -1 when
			// position is at or past the end.
			len = Math.min(len, writePos - position);
			if (position > writePos || len == 0) {
				return -1;
			}
			((Buffer) buffer).position(position);
			buffer.get(buff, off, len);
			result = len;
		}
		finally {
			lock.unlock();
		}
		return result;
	}

	final int getSize() {
		lock.lock();
		try {
			return writePos;
		}
		finally {
			lock.unlock();
		}
	}
}
