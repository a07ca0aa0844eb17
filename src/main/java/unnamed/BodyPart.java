/*
 * Wraps one part's header map and body stream. writeTo copies the body to an output in 1 KB chunks
 * and discard reads it without keeping it; neither closes any stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * One multipart part: lowercase-keyed headers and a body ending at its boundary.
 */
public final class BodyPart {

  /** Associative table containing header values */
  private final Map<String, HeaderField> headers;

  /** Data of the part */
  final InputStream body;

  BodyPart(InputStream body, Map<String, HeaderField> headers) {
    this.body = body;
    this.headers = headers;
  }

  /**
   * Names are looked up exactly as given, so callers must pass lowercase names to match the stored
   * keys; a missing header gives null.
   */
  public final HeaderField getHeader(String name) {
    return headers.get(name);
  }

  public final void writeTo(OutputStream output) throws IOException {
    byte[] buf = new byte[1024];
    // Stops on 0 as well as -1.
    for (int read; (read = body.read(buf)) > 0; ) {
      output.write(buf, 0, read);
    }
  }

  /**
   * Reads the body to its end so the stream is positioned at the next part.
   */
  public final void discard() throws IOException {
    byte[] buf = new byte[1024];
    for (int read; (read = body.read(buf)) > 0; )
      ;
  }
}
