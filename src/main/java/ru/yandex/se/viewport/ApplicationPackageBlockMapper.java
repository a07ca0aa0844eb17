package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.ApplicationPackageBlock;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonUtils2;

public class ApplicationPackageBlockMapper implements JsonNodeMapper<ApplicationPackageBlock> {
    public static final String TYPE = "ru.yandex.se.viewport.blocks.ApplicationPackageBlock";

    @Override
    public ApplicationPackageBlock read(JsonNode node) throws JsonMappingException {
        String packageName = JsonUtils2.getStringField(node, "package");
        ApplicationPackageBlock block = new ApplicationPackageBlock();
        block.setPackage(packageName);
        BlockJsonMapper.readBlockAttributes(block, node);
        return block;
    }

    @Override
    public void write(ApplicationPackageBlock block, ObjectNode node) {
        JsonUtils2.putString(node, "package", block.getPackage());
        BlockJsonMapper.writeBlockAttributes(node, block);
    }
}
