/*
 * Converts an Action to and from a JSON object with an optional string "intent" and a required
 * "data" object; "data" is decoded and encoded through ViewportCodec's field helpers.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.Action;
import ru.yandex.viewport.Action;

public final class ActionMapper implements JsonNodeMapper {
  @Override
  public final Object read(JsonNode in) throws JsonMappingException {
    String intent = JsonNodeUtils.getStringField(in, "intent");
    Action.ActionData data = ViewportCodec.readField(in, "data", Action.ActionData.class);
    // A missing "data" field rejects the whole action, so any Action returned here carries data.
    if (data == null) {
      throw new JsonMappingException("Data must be present in Action");
    }
    // With no intent, the one-argument constructor is used instead of passing null through.
    return intent != null ? new Action(intent, data) : new Action(data);
  }

  @Override
  public final void write(Object object, ObjectNode target) throws JsonMappingException {
    Action action = (Action) object;
    JsonNodeUtils.putString(target, "intent", action.getIntent());
    ViewportCodec.writeField(target, "data", action.getData());
  }
}
