/*
 * Reads and writes a BooleanCell as a JSON object with a "value" boolean plus the layout and meta
 * fields that PartJsonHelper handles for every part.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.cells.BooleanCell;

public final class BooleanCellMapper implements JsonNodeMapper {
  @Override
  public final Object read(JsonNode in) throws JsonMappingException {
    // The result stays boxed and goes to the constructor as is, with no default applied here.
    Boolean value = JsonNodeUtils.getBoolean(in, "value");
    BooleanCell cell = new BooleanCell(value);
    PartJsonHelper.readPart(cell, in);
    return cell;
  }

  @Override
  public final void write(Object object, ObjectNode target) throws JsonMappingException {
    BooleanCell cell = (BooleanCell) object;
    // Part fields go first, so in the output object they come before "value".
    PartJsonHelper.writePart(target, cell);
    JsonNodeUtils.putBoolean(target, "value", cell.getValue());
  }
}
