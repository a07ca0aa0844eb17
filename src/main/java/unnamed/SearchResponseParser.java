/*
 * Turns a status 200 response into a ViewportResponse wrapping the CardList that ViewportReader
 * reads from the body; any other status yields null without reading the stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class SearchResponseParser implements ResponseParser {
    @Override
    public final Params parse(InputStream in, int responseCode, HeaderMap headers) throws IOException {
        ViewportResponse searchResponse2;
        if (responseCode != 200) {
            searchResponse2 = null;
        } else {
            CardList cardList = ViewportReader.read(in, CardList.class);
            searchResponse2 = new ViewportResponse(cardList);
        }
        return searchResponse2;
    }
}
