package unnamed;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ru.yandex.viewport.Action;

public final class MapDataMapper implements JsonNodeMapper {
  @Override
  public final Object read(JsonNode in) throws JsonMappingException {
    // With no "data" object the action is built with a null map, not an empty one. Each value goes
    // through JsonNodeUtils.getString, so nested values are stored as whatever that returns.
    Map<String, String> map = null;
    JsonNode data = JsonNodeUtils.getObject(in, "data");
    if (data != null) {
      map = new HashMap<>(data.size());
      Iterator<Map.Entry<String, JsonNode>> iterator = data.fields();
      while (iterator.hasNext()) {
        Map.Entry<String, JsonNode> entry = iterator.next();
        String value = JsonNodeUtils.getString(entry.getValue());
        map.put(entry.getKey(), value);
      }
    }
    return new Action.MapData(map);
  }

  @Override
  public final void write(Object object, ObjectNode target) {
    Action.MapData action = (Action.MapData) object;
    Map<String,String> data = action.getData();
    // A null map writes no "data" key, which reads back as null, so null survives a round trip.
    if (data != null) {
      ObjectNode objectNode = target.objectNode();
      for (Map.Entry<String, String> entry : data.entrySet()) {
        objectNode.put(entry.getKey(), entry.getValue());
      }
      target.set("data", objectNode);
    }
  }
}
