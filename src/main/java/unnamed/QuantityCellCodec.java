/*
 * Converts QuantityCell to and from JSON as a numeric value, a unit string and numeric min and
 * max. The shared Part fields are handled by PartJsonHelper.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.Part;
import ru.yandex.viewport.cells.QuantityCell;

public final class QuantityCellCodec implements JsonNodeMapper
{
    @Override
    public final Object read(JsonNode node) throws JsonMappingException
    {
        Number value = JsonNodeUtils.getNumber(node, "value");
        String unit = JsonNodeUtils.getStringField(node, "unit");
        Number min = JsonNodeUtils.getNumber(node, "min");
        Number max = JsonNodeUtils.getNumber(node, "max");
        // None of the four fields is checked for presence before the cell is built.
        QuantityCell cell = new QuantityCell(value, unit, min, max);
        PartJsonHelper.readPart(cell, node);
        return cell;
    }

    @Override
    public final void write(Object object, ObjectNode node) throws JsonMappingException
    {
        QuantityCell cell = (QuantityCell) object;
        PartJsonHelper.writePart(node, cell);
        JsonNodeUtils.putNumber(node, "value", cell.getValue());
        // getUnit returns Object. A unit that is non-null and not a String stops the write with a
        // mapping error; by then the Part fields and value are already in the node.
        Object unit = cell.getUnit();
        if (unit != null && !(unit instanceof String)) {
            throw new JsonMappingException("Expected String, got " + unit.getClass());
        }
        JsonNodeUtils.putString(node, "unit", (String) unit);
        JsonNodeUtils.putNumber(node, "min", cell.getMin());
        JsonNodeUtils.putNumber(node, "max", cell.getMax());
    }
}
