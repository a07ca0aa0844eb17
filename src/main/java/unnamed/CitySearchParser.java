/*
 * Turns a response body into a CityList by parsing it as a JSON tree and mapping that tree with
 * CityListJsonReader; the status code and headers are ignored.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

final class CitySearchParser implements ResponseParser {
    CitySearchParser() {
    }

    @Override
    public final Params parse(InputStream inputStream, int i, HeaderMap headerMap) throws IOException {
        CityListJsonReader jsonReader = new CityListJsonReader();
        return (CityList) jsonReader.read(Json.parseTree(inputStream));
    }
}
