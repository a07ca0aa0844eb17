/*
 * Turns an HTTP response into a ShortcutsResult. On status 200 it reads the whole body as text,
 * closes the stream, parses the text as XML with a new ShortcutsParser, and keeps both the raw
 * text and the package map. Any other status yields the not-modified result, which carries no
 * data.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.util.Map;

import org.xml.sax.InputSource;

public final class AppInfoParser implements ResponseParser<ShortcutsResult> {
    @Override
    public ShortcutsResult parse(InputStream raw, int httpStatus, HeaderMap headers) throws IOException {
        ShortcutsResult result;
        if (httpStatus == HttpURLConnection.HTTP_OK) {
            final String text = IoUtils.readText(raw);
            raw.close();

            Map<String, AppComponentInfo> parsed = new ShortcutsParser().parse(new InputSource(new StringReader(text)));
            result = new ShortcutsResult(text, parsed);
        } else {
            result = new ShortcutsResult();
        }

        return result;
    }
}
