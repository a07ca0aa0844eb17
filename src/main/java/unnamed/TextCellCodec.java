/*
 * Converts TextCell to and from JSON as a single text field plus the shared Part fields.
 * PartJsonHelper reads those fields after the cell is built and writes them before the text.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.Part;
import ru.yandex.viewport.cells.TextCell;

public final class TextCellCodec implements JsonNodeMapper
{
    @Override
    public final Object read(JsonNode node) throws JsonMappingException
    {
        String text = JsonNodeUtils.getStringField(node, "text");
        // The text is passed on as read, without a presence check.
        TextCell cell = new TextCell(text);
        PartJsonHelper.readPart(cell, node);
        return cell;
    }

    @Override
    public final void write(Object object, ObjectNode node) throws JsonMappingException
    {
        TextCell cell = (TextCell) object;
        PartJsonHelper.writePart(node, cell);
        JsonNodeUtils.putString(node, "text", cell.getText());
    }
}
