package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Storage filled by the response parser with data chunks passed to the caller. <p/> A data
 * storage consists of a number of entries mapped to the string keys. Each entry is produced (and
 * updated) by the parser then being passed to the caller either during the parsing or after.
 */
public final class ResponseStorage {

    private final Map<String, StorageEntry> entries = new HashMap<>();

    private final Lock lock = new ReentrantLock();

    private final Condition ready = lock.newCondition();

    private boolean valid = false;

  /**
   * Creates empty chunked pipe and entry with given parameters.
   */
  public final PipeOutputStream createEntry(String key, String urls, String error) {
    this.lock.lock();

    try {
      ChunkedPipe pipe = new ChunkedPipe();

      // A key that already exists is replaced.
      this.entries.containsKey(key);
      StorageEntry entry = new StorageEntry(pipe, urls, error);
      this.entries.put(key, entry);
      // Wakes waiters in waitForEntry blocked on this key.
      this.ready.signalAll();

      return pipe.getOutputStream();
    } finally {
      this.lock.unlock();
    }
  }

  /** Valid serialized storage signature */
  private static final byte[] SIGNATURE = new byte[]{ 0x53, 0x54, 0x4f, 0x52, 0x45 };

  /** Supported format version */
  private static final int VERSION = 3;

  /**
   * Creates empty storage; it is not valid until {@link #markValid()} is called.
   */
  public ResponseStorage() {
  }

  /**
   * Creating storage causes deserialization of the storage contents including state.
   * Call {@code export} to serialize this storage.
   *
   * @param in stream to read correctly formatted storage
   */
  public ResponseStorage(InputStream in) throws IOException {
    DataInputStream dataIn = new DataInputStream(in);
    byte[] buffer = new byte[SIGNATURE.length];

    dataIn.readFully(buffer, 0, buffer.length);

    // Format: signature, short version, entry count, then key and entry pairs.
    if (!Arrays.equals(buffer, SIGNATURE)) {
      throw new IOException("Invalid storage signature");
    }

    // Only exactly version 3 is read.
    if (dataIn.readShort() != VERSION) {
      throw new IOException("Unsupported storage version");
    }

    for (int i = dataIn.readInt(); i > 0; --i) {
      this.entries.put(dataIn.readUTF(), new StorageEntry(dataIn));
    }

    // A read-back storage is complete, so waiters never block on it.
    this.valid = true;
  }

  /**
   * Storage must be closed before outputting.
   */
  public final void export(OutputStream out) throws IOException {
    this.lock.lock();

    try {
      // Only a storage marked valid can be written.
      if (!this.valid) {
        throw new IOException("Attempt to export not closed or not valid storage");
      }

      DataOutputStream dataOut = new DataOutputStream(out);

      dataOut.write(SIGNATURE, 0, SIGNATURE.length);
      dataOut.writeShort(VERSION);

      dataOut.writeInt(this.entries.size());


      final Set<Map.Entry<String,StorageEntry>> entrySet = entries.entrySet();
      for (Map.Entry<String, StorageEntry> entry : entrySet) {
        dataOut.writeUTF(entry.getKey());
        entry.getValue().writeTo(dataOut);
      }
    } finally {
      this.lock.unlock();
    }

  }

  public final boolean isValid() {
    this.lock.lock();

    try {
      return this.valid;
    } finally {
      this.lock.unlock();
    }
  }

  /**
   * Returns {@code true} if some entry holds a pipe that is not valid.
   */
  public final boolean isComplete() {
    this.lock.lock();

    try {
      for (StorageEntry entry : this.entries.values()) {
        if (!entry.data.valid) {
          // Returns true as soon as one entry's pipe is not valid; an empty storage gives false.
          return true;
        }
      }
    } finally {
      this.lock.unlock();
    }

    return false;
  }

  /**
   * Waits until storage entry with given key is available and returns it or {@code null} if no
   * such entry appears. If this storage becomes valid before this entry was produced, {@code
   * null} also will be returned immediately. On the other hand if this storage has became valid
   * but existing entry was referenced, it will be delivered.
   */
  public final StorageEntry waitForEntry(String key) throws InterruptedException {
    this.lock.lock();

    try {
      StorageEntry entry;
      // Loops to survive spurious wakeups; once valid, a missing key yields null.
      for (; (entry = this.entries.get(key)) == null && !this.valid; ) {
        this.ready.await();
      }

      return entry;
    } finally {
      this.lock.unlock();
    }
  }

  public final void markValid() {
    this.lock.lock();

    try {
      this.valid = true;
      // Releases all waiters, including those whose key will never come.
      this.ready.signalAll();
    } finally {
      this.lock.unlock();
    }
  }
}
