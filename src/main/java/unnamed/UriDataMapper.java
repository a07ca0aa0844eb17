package unnamed;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Both fields are read and written as strings, and either may be absent.
 */
public final class UriDataMapper implements Mapper {
  @Override
  public final Object read(JsonNode in) throws JsonMappingException {
    String schema = JsonHelper.getStringField(in, "schema");
    String data = JsonHelper.getStringField(in, "data");
    return new UriData(schema, data);
  }

  @Override
  public final void write(Object object, ObjectNode target) {
    UriData uriData = (UriData) object;
    JsonHelper.putString(target, "schema", uriData.schema);
    JsonHelper.putString(target, "data", uriData.data);
  }
}
