/*
 * Action data holding an optional scheme and a string body, parsed into a java.net.URI on the
 * first toUri call and cached after that.
 */
package unnamed;

import java.net.URI;
import java.net.URISyntaxException;

import ru.yandex.viewport.Action;

public class UriData implements Action.ActionData {
  public final String schema;

  private URI uri;

  private boolean uriParsed;

  public final String data;

  public UriData(String schema, String data) {
    this.schema = schema;
    this.data = data;
  }

  @Override
  public URI toUri() {
    // The flag is set even when data is null or parsing fails, so a bad string is reported once
    // and later calls return null without retrying.
    if (!uriParsed) {
      if (data != null) {
        try {
          // With a schema the text is schema + ":" + data; for example "tel" and "123" give the
          // URI "tel:123".
          uri = new URI(schema != null ? schema + ":" + data : data);
        } catch (URISyntaxException e) {
          ErrorReporter.reportException(e, true);
        }
      }
      uriParsed = true;
    }
    return uri;
  }

  @Override
  public boolean isEmpty() {
    return data == null;
  }
}
