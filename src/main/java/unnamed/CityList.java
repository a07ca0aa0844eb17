/*
 * Holds the city entries parsed from one search response, in response order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class CityList implements Params {
    final List<CityEntry> cities = new ArrayList<>();

    CityList() {
    }
}
