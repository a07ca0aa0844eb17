/*
 * Maps a JSON tree into a CityList. The input must be an array whose second element is an array of
 * pairs, each a string name followed by an int region id; element 0 and any extra items are not
 * read. For example, ["q", [["Alpha", 1], ["Beta", 2]]] yields two entries.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

final class CityListJsonReader implements JsonNodeMapper {
    CityListJsonReader() {
    }

    @Override
    public final Object read(JsonNode jsonNode) throws JsonMappingException {
        if (!jsonNode.isArray()) {
            throw new JsonMappingException("should be an array");
        }
        if (jsonNode.size() < 2) {
            throw new JsonMappingException("should have at least 2 elements");
        }
        JsonNode cityNodes = jsonNode.get(1);
        if (!cityNodes.isArray()) {
            throw new JsonMappingException("should be an array");
        }
        CityList cityList = new CityList();
        // Any malformed pair throws, so a partly valid response gives no list at all.
        for (int i = 0; i < cityNodes.size(); i++) {
            JsonNode jsonNode2 = cityNodes.get(i);
            if (!jsonNode2.isArray()) {
                throw new JsonMappingException("should be an array");
            }
            if (jsonNode2.size() < 2) {
                throw new JsonMappingException("should have at least 2 elements");
            }
            JsonNode jsonNode3 = jsonNode2.get(0);
            JsonNode jsonNode4 = jsonNode2.get(1);
            if (!jsonNode3.isTextual()) {
                throw new JsonMappingException("should be a string");
            }
            // isInt rejects fractions and numbers outside int range, so a region id of 1.5 fails
            // here.
            if (!jsonNode4.isInt()) {
                throw new JsonMappingException("should be an int");
            }
            cityList.cities.add(new CityEntry(jsonNode3.asText(), jsonNode4.asInt()));
        }
        return cityList;
    }

    @Override
    public final void write(Object obj, ObjectNode objectNode) {
    }
}
