/*
 * Converts MoneyCell to and from JSON as a numeric value and an enum unit. The common Part fields
 * are handled by PartJsonHelper in the same node. Neither field is checked for presence here.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.Part;
import ru.yandex.viewport.cells.MoneyCell;
import ru.yandex.viewport.cells.MoneyCell$Unit;

public final class MoneyCellCodec implements JsonNodeMapper
{
    @Override
    public final Object read(JsonNode node) throws JsonMappingException
    {
        Double value = JsonNodeUtils.getDouble(node, "value");
        MoneyCell$Unit unit = JsonNodeUtils.getEnum(MoneyCell$Unit.class, node.get("unit"));
        MoneyCell cell = new MoneyCell(value, unit);
        // The cell is built first, then the shared Part fields are read into it from the same
        // node.
        PartJsonHelper.readPart(cell, node);
        return cell;
    }

    @Override
    public final void write(Object object, ObjectNode node) throws JsonMappingException
    {
        MoneyCell cell = (MoneyCell) object;
        // The Part fields are written before the cell's own fields, into the same node.
        PartJsonHelper.writePart(node, cell);
        JsonNodeUtils.putDouble(node, "value", cell.getValue());
        JsonNodeUtils.putEnum(node, "unit", cell.getUnit());
    }
}
