/*
 * Splits a multipart body into parts by watching for a line that starts with "--" and the boundary
 * bytes. read() drives a byte automaton: state 0 is mid-line, 1 follows a newline or the start, 2
 * and 3 match the dashes and boundary, 4 follows a full delimiter, 5 a further dash, and 6 marks
 * the closing delimiter. Bytes that may begin a delimiter wait in pending and are replayed one by
 * one if the match fails. read(byte[], int, int) copies runs up to the next newline and leaves
 * each newline to read().
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/** Stream over one part of multipart data, ending at the boundary */
final class MultipartInputStream extends InputStream {

  private final InputStream source;

  private final byte[] boundary;



  /** Local buffer for parsing */
  private final byte[] pending;

  /**
   * Set when a delimiter ends the current part; read then returns -1 until HeaderParser clears it
   * to start the next part.
   */
  boolean eof = false;

  /** How much bytes we read from pending array */
  private byte readPos = 0;

  /** Total bytes was gathered in the {@link #pending} array */
  private byte pendingLength = 0;

  /** Pushback character */
  private int pushback = -1;

  /** State of parsing automaton */
  int state = 1;

  public MultipartInputStream(InputStream in, String boundary) {
    this.source = in;
    this.boundary = boundary.getBytes();
    // Room for the newline, two dashes, the boundary and up to two bytes read after it, so an
    // 8-byte boundary needs 13.
    this.pending = new byte[this.boundary.length + 5];
    this.buffer = new byte[8192];
  }

  /** Buffer used for fast reading */
  private final byte[] buffer;

  /** Points to the current position inside {@link #buffer} */
  private int bufPos = 0;

  /** How much data is in the buffer */
  private int bufLen = 0;

  /**
   * Refills only once the buffer is fully used; at the end of the source it leaves bufPos and
   * bufLen at 0 and returns -1.
   */
  private int fillBuffer() throws IOException {
    if (bufPos == bufLen) {
      bufPos = 0;
      bufLen = source.read(buffer, 0, buffer.length);
      if (bufLen == -1) {
        bufLen = 0;
        return -1;
      }
    }
    return 0;
  }

  static private int indexOfNewline(byte[] data, int start, int end) {
    for (int i = start; i < end; ++i) {
      if (data[i] == '\n') {
        return i;
      }
    }
    return end;
  }


  /** Override to provide fast reading */
  @Override
  public final int read(byte[] data, int offset, int length) throws IOException {
    int end = offset + length;
    int pos = offset;

    while (pos < end) {
      int count = 0;

      // The bulk copy runs only mid-line with nothing to replay, because any newline may start a
      // delimiter and must pass through the automaton.
      if (!eof && pendingLength == 0 && state == 0) {
        if (fillBuffer() == -1) {
          throw new IOException("Unexpected end of data");
        }

        count = Math.min(end - pos, bufLen - bufPos);
        // With bufPos 0 and "ab\n" buffered this gives 2, so two bytes are copied; a newline right
        // at bufPos gives 0 and falls through to read().
        count = indexOfNewline(buffer, bufPos, bufPos + count);

        if (count > bufPos) {
          count -= bufPos;
          System.arraycopy(buffer, bufPos, data, pos, count);
          bufPos += count;
        } else {
          count = 0;
        }
      }

      if (count > 0) {
        pos += count;
        continue;
      }

      final int c;
      try {
        c = read();
      } catch (IOException ex) {
        // Once some bytes are stored, an error ends the call with the count so far instead of
        // being thrown.
        if (pos == offset) {
          throw ex;
        }
        return pos - offset;
      }

      if (c == -1) {
        return pos == offset ? -1 : pos - offset;
      }

      data[pos++] = (byte) c;
    }

    return length;
  }

  @Override
  public final int read() throws IOException {
    if (eof) {
      return -1;
    }

    if (pendingLength > 0) {
      if (readPos < pendingLength) {
        return readPending();
      }
      pendingLength = 0;
      readPos = 0;
    }

    fillBuffer();

    int n = 0;

    for (; ; ) {
      /**
       * If we reach the end of the stream in any state except of state 6, this is garbage and data
       * should be discarded, because we cannot guarantee that this is true multipart data stream.
       */
      fillBuffer();
      final int c = (bufPos == bufLen) ? -1 : buffer[bufPos++] & 0xff;
      if (c == -1) {
        // The source may not end in any state; a complete body ends at the closing delimiter,
        // which sets eof before this point.
        throw new IOException("Unexpected end of data");
      }

      int nextState;

      switch (state) {
        case 0:
          if (c == '\n') {
            nextState = 1;
            pending[pendingLength++] = (byte) c;
            break;
          }
          return c;

        case 1:
          // A newline held back by states 1 to 3 goes in front again, so it can still begin a
          // delimiter.
          if (pushback != -1) {
            pending[pendingLength++] = (byte) pushback;
            pushback = -1;
          }

          if (c == '-') {
            nextState = 2;
            pending[pendingLength++] = (byte) c;
            break;
          }

          if (c == '\n') {
            if (pendingLength != 0 && (readPos < pendingLength)) {
              pushback = c;
              return readPending();
            }
            readPos = 0;
            pendingLength = 0;

            pending[pendingLength++] = (byte) c;
            nextState = 1;
            break;
          }

          pending[pendingLength++] = (byte) c;
          state = 0;

          return readPending();

        case 2:
          if (c == '\n') {
            pushback = c;
            state = 1;
            return readPending();
          }

          pending[pendingLength++] = (byte) c;

          if (c == '-') {
            nextState = 3;
            n = 0;
            break;
          }

          state = 0;
          return readPending();

        case 3:
          if (c == '\n') {
            pushback = c;
            state = 1;
            return readPending();
          }

          pending[pendingLength++] = (byte) c;

          if (boundary[n] == c) {
            ++n;
            nextState = n == boundary.length ? 4 : 3;
            break;
          }

          state = 0;
          return readPending();

        case 4:
          if (c == '\n') {
            state = 1;
            // Drops the saved newline, dashes and boundary, so none of them reach the caller.
            pendingLength = 0;
            readPos = 0;

            eof = true;

            return -1;
          }

          if (c == '-') {
            nextState = 5;
            pending[pendingLength++] = (byte) c;
            break;
          }

          state = 0;
          pending[pendingLength++] = (byte) c;

          return readPending();

        case 5:
          if (c == '-') {
            readPos = 0;
            pendingLength = 0;
            eof = true;
            // "--boundary--" was read: no further part follows.
            state = 6;

            return -1;
          }

          state = 0;
          pending[pendingLength++] = (byte) c;

          return readPending();

        default:
          continue;
      }

      state = nextState;
    }
  }

  private int readPending() {
    return pending[readPos++] & 0xff;
  }

}
