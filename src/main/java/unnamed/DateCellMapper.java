/*
 * Maps a DateCell to and from a JSON object with an optional long "date" field plus the shared
 * part fields.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.cells.DateCell;

public final class DateCellMapper implements JsonNodeMapper {
  @Override
  public final Object read(JsonNode in) throws JsonMappingException {
    JsonNode obj = in.get("date");
    DateCell cell;
    if (obj != null) {
      // A numeric node within long range is accepted; any other type, such as text, fails the
      // read, and the message names the node type.
      if (obj.canConvertToLong()) {
        long date = obj.asLong();
        cell = new DateCell(date);
      }
      else {
        throw new JsonMappingException("Expected Long, got "+obj.getNodeType());
      }
    } else {
      cell = new DateCell();
    }
    PartJsonHelper.readCell(cell, in);
    return cell;
  }

  @Override
  public final void write(Object object, ObjectNode target) throws JsonMappingException {
    DateCell cell = (DateCell) object;
    PartJsonHelper.writePart(target, cell);
    // Written as the long from getDate().getTime(), the same form the read branch expects.
    target.put("date", cell.getDate().getTime());
  }
}
