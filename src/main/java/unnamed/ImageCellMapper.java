/*
 * Reads and writes an ImageCell2 as a JSON object with string "src", "title" and "type", integer
 * "height" and "width", base64 "data" bytes, and the shared part fields.
 */
package unnamed;

import android.util.Base64;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

public final class ImageCellMapper implements JsonNodeMapper {
  @Override
  public final Object read(JsonNode in) throws JsonMappingException {
    String src = JsonNodeUtils.getStringField(in, "src");
    byte[] data = JsonNodeUtils.getBase64Bytes(in, "data");
    // A missing "data" becomes an empty array, so a cell read here never holds null data.
    if (data == null) {
      data = new byte[0];
    }
    String title = JsonNodeUtils.getStringField(in, "title");
    Integer height = JsonNodeUtils.getInteger(in, "height");
    Integer width = JsonNodeUtils.getInteger(in, "width");
    String type = JsonNodeUtils.getStringField(in, "type");
    ImageCell2 cell = new ImageCell2(src, data, title, height, width, type);
    PartJsonHelper.readPart(cell, in);
    return cell;
  }

  @Override
  public final void write(Object object, ObjectNode target) throws JsonMappingException {
    ImageCell2 cell = (ImageCell2) object;
    PartJsonHelper.writePart(target, cell);
    JsonNodeUtils.putString(target, "src", cell.src);
    byte[] data = cell.data;
    // Null or empty data writes no "data" key at all; together with the read fallback, both come
    // back as an empty array.
    if (data != null && data.length > 0) {
      // NO_WRAP keeps the base64 text on one line, with no newline characters inserted.
      JsonNodeUtils.putString(target, "data", Base64.encodeToString(data, Base64.NO_WRAP));
    }
    JsonNodeUtils.putString(target, "title", cell.title);
    JsonNodeUtils.putInteger(target, "height", cell.height);
    JsonNodeUtils.putInteger(target, "width", cell.width);
    JsonNodeUtils.putString(target, "type", cell.type);
  }
}
