/*
 * Pairs a ChunkedPipe with two optional strings and serializes them under a CRC32 check. writeTo
 * writes, for the key and then the value, a presence byte and the UTF text, then a flag for
 * whether the pipe is valid. If it is valid, the byte count and the contents follow, and the
 * checksum comes last. The stream constructor reads the same layout back into a new pipe and
 * compares the checksums.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.CRC32;

/** Entry of the {@link ResponseStorage}. Usually this is a chunked pipe and related headers. */
public final class StorageEntry {

  public final String key;

  /** Redirection urls if necessary */
  public final String value;

  public final ChunkedPipe data;

  /**
   * Takes the value before the key; ResponseStorage.createEntry passes its urls as the value and
   * its error as the key.
   */
  StorageEntry(ChunkedPipe data, String value, String key) {
    this.key = key;
    this.value = value;
    this.data = data;
  }

  /**
   * Deserialization constructor.
   */
  StorageEntry(DataInputStream in) throws IOException {
    CRC32 crc = new CRC32();

    this.key = (in.readByte() == 0) ? null : in.readUTF();
    this.value = (in.readByte() == 0) ? null : in.readUTF();

    if (key != null) {
      crc.update(key.getBytes());
    }
    if (value != null) {
      crc.update(value.getBytes());
    }

    byte[] buffer = new byte[1024];
    boolean piped = in.readBoolean();


    // The flag enters the checksum as one byte, as in writeTo.
    crc.update(piped ? 1 : 0);

    this.data = new ChunkedPipe(piped);

    if (piped) {
      OutputStream dataOut = this.data.getOutputStream();

      for (int i = in.readInt(); i > 0; ) {
        // Reads at most 1024 bytes at a time and never more than remain; if input ends early the
        // copy stops and the checksum comparison decides.
        int read = in.read(buffer, 0, Math.min(buffer.length, i));

        if (read == -1) {
          break;
        }

        dataOut.write(buffer, 0, read);
        i -= read;
        crc.update(buffer, 0, read);
      }

      dataOut.close();
    }

    if (crc.getValue() != in.readLong()) {
      throw new IOException("Checksum compare fails");
    }

  }

  final void writeTo(DataOutputStream out) throws IOException {
    CRC32 crc = new CRC32();

    if (this.key == null) {
      out.writeByte(0);
    } else {
      out.writeByte(1);
      out.writeUTF(this.key);
    }
    if (this.value == null) {
      out.writeByte(0);
    } else {
      out.writeByte(1);
      out.writeUTF(this.value);
    }

    if (this.key != null) {
      crc.update(this.key.getBytes());
    }
    if (this.value != null) {
      crc.update(this.value.getBytes());
    }

    boolean piped = this.data.valid;
    out.writeBoolean(piped);
    crc.update(piped ? 1 : 0);

    if (piped) {
      // Writes the length that the stream constructor uses to know how many data bytes follow.
      out.writeInt(this.data.available());

      InputStream dataIn = this.data.getInputStream();
      byte[] buffer = new byte[1024];

      for (int read; (read = dataIn.read(buffer, 0, buffer.length)) != -1; ) {
        out.write(buffer, 0, read);
        crc.update(buffer, 0, read);
      }
    }

    out.writeLong(crc.getValue());
  }
}
