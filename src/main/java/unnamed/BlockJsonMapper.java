/*
 * Copies the id, role and action of a Block to and from a Jackson JSON object under the keys @id,
 * @role and @action. Reading applies only the keys the node has, so absent keys leave the block's
 * current values in place. Writing passes all three values to the JsonNodeUtils put helpers.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.Block;

public final class BlockJsonMapper {
    public static void readBlockAttributes(Block block, JsonNode jsonNode) throws JsonMappingException {
        Integer id = JsonNodeUtils.getInteger(jsonNode, "@id");
        if (id != null) {
            block.setId(id);
        }

        String role = JsonNodeUtils.getStringField(jsonNode, "@role");
        if (role != null) {
            block.setRole(role);
        }

        String action = JsonNodeUtils.getStringField(jsonNode, "@action");
        if (action != null) {
            // If setAction throws IllegalArgumentException for this value, it is rethrown as
            // JsonMappingException carrying the value and the cause. Callers then see one
            // exception type for any bad input.
            try {
                block.setAction(action);
            } catch (IllegalArgumentException e) {
                throw new JsonMappingException("Malformed @action " + action, e);
            }
        }
    }

    public static void writeBlockAttributes(ObjectNode objectNode, Block block) {
        // The id is boxed for putInteger. Whether a null role or action produces a key is up to
        // JsonNodeUtils.putString.
        JsonNodeUtils.putInteger(objectNode, "@id", Integer.valueOf(block.getId()));
        JsonNodeUtils.putString(objectNode, "@role", block.getRole());
        JsonNodeUtils.putString(objectNode, "@action", block.getAction());
    }
}
