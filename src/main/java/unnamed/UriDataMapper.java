package unnamed;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URI;

import ru.yandex.viewport.Action;

/**
 * Both fields are read and written as strings, and either may be absent: "schema" is the URI's
 * scheme, "data" the rest of it. A URI that doesn't parse fails the read.
 */
public final class UriDataMapper implements JsonNodeMapper {
  @Override
  public final Object read(JsonNode in) throws JsonMappingException {
    String schema = JsonNodeUtils.getStringField(in, "schema");
    String data = JsonNodeUtils.getStringField(in, "data");
    if (data == null) {
      return new Action.UriData((URI) null);
    }
    try {
      return new Action.UriData(schema, data);
    } catch (IllegalArgumentException e) {
      throw new JsonMappingException("Malformed uri " + data, e);
    }
  }

  @Override
  public final void write(Object object, ObjectNode target) {
    Action.UriData uriData = (Action.UriData) object;
    JsonNodeUtils.putString(target, "schema", uriData.getSchema());
    JsonNodeUtils.putString(target, "data", uriData.getData());
  }
}
