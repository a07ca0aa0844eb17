/*
 * Reads a multipart body part by part from a MultipartInputStream that stops at each boundary.
 * readPart clears the stream's end-of-part flag and reads header lines into HeaderField objects up
 * to the first line with no name, such as a blank line. It keys them by lowercased name, so a
 * repeated header keeps its last value, and it then hands the stream on to BodyPart.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Parser of the multipart data */
public final class HeaderParser {

  private final MultipartInputStream reader;

  public HeaderParser(InputStream in, String boundary) {
    this.reader = new MultipartInputStream(in, boundary);
  }

  public final BodyPart readPart() throws IOException {
    MultipartInputStream in = reader;
    in = in.state == 6 ? null : reader;
    // After the closing delimiter the stream is in state 6, no part is left and null is returned.
    if (in != null) {
      in.eof = false;
      Map<String, HeaderField> headers = new HashMap<String, HeaderField>();
      HeaderField field = new HeaderField();
      int c;
      for (; (c = in.read()) != -1; ) {
        if (c == '\n') {
          field.finishToken();
          String name = field.name;
          if (!TextUtils.isEmpty(name)) {
            headers.put(name.toLowerCase(Locale.ENGLISH), field);
            field = new HeaderField();
            continue;
          }
          break;
        }
        field.consume(c);
      }
      return c == -1 && in != null && in.state == 6 ? null : new BodyPart(in, headers);
    }
    return null;
  }
}
