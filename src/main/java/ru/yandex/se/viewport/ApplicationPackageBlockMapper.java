/*
 * Maps an ApplicationPackageBlock to and from a JSON object whose one own field is stored under
 * the key "package". That word is a Java keyword, hence the getPackage and setPackage accessors
 * and the local packageName.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.ApplicationPackageBlock;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonNodeUtils;

public class ApplicationPackageBlockMapper implements JsonNodeMapper<ApplicationPackageBlock> {
    public static final String TYPE = "ru.yandex.se.viewport.blocks.ApplicationPackageBlock";

    @Override
    public ApplicationPackageBlock read(JsonNode node) throws JsonMappingException {
        String packageName = JsonNodeUtils.getStringField(node, "package");
        ApplicationPackageBlock block = new ApplicationPackageBlock();
        block.setPackage(packageName);
        BlockJsonMapper.readBlockAttributes(block, node);
        return block;
    }

    @Override
    public void write(ApplicationPackageBlock block, ObjectNode node) {
        // The key must stay "package" to match read, and the shared block attributes are written
        // after it.
        JsonNodeUtils.putString(node, "package", block.getPackage());
        BlockJsonMapper.writeBlockAttributes(node, block);
    }
}
