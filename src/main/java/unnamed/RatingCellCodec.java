/*
 * Converts RatingCell to and from JSON as a double value, integer min, max and votes, and a source
 * string. The shared Part fields are handled by PartJsonHelper.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.Part;
import ru.yandex.viewport.cells.RatingCell;

public final class RatingCellCodec implements JsonNodeMapper
{
    @Override
    public final Object read(JsonNode node) throws JsonMappingException
    {
        Double value = JsonNodeUtils.getDouble(node, "value");
        Integer min = JsonNodeUtils.getInteger(node, "min");
        Integer max = JsonNodeUtils.getInteger(node, "max");
        String source = JsonNodeUtils.getStringField(node, "source");
        Integer votes = JsonNodeUtils.getInteger(node, "votes");
        // The five fields go to the constructor in the order value, min, max, source, votes, with
        // no checks on them here.
        RatingCell ratingcell = new RatingCell(value, min, max, source, votes);
        PartJsonHelper.readPart(ratingcell, node);
        return ratingcell;
    }

    @Override
    public final void write(Object object, ObjectNode node) throws JsonMappingException
    {
        RatingCell cell = (RatingCell) object;
        // The Part fields go into the node first, then the rating fields, under the same keys that
        // read uses.
        PartJsonHelper.writePart(node, cell);
        JsonNodeUtils.putDouble(node, "value", cell.getValue());
        JsonNodeUtils.putInteger(node, "min", cell.getMin());
        JsonNodeUtils.putInteger(node, "max", cell.getMax());
        JsonNodeUtils.putString(node, "source", cell.getSource());
        JsonNodeUtils.putInteger(node, "votes", cell.getVotes());
    }
}
