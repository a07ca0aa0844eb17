/*
 * Maps an ApplicationCategoryBlock to and from a JSON object holding category and subcategory
 * strings. Read sets both on a block made with no arguments. In both directions the shared block
 * attributes go through BlockJsonMapper. TYPE is the class name that appears as @type.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.ApplicationCategoryBlock;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonNodeUtils;

public class ApplicationCategoryBlockMapper implements JsonNodeMapper<ApplicationCategoryBlock> {
    public static final String TYPE = "ru.yandex.se.viewport.blocks.ApplicationCategoryBlock";

    @Override
    public ApplicationCategoryBlock read(JsonNode node) throws JsonMappingException {
        String category = JsonNodeUtils.getStringField(node, "category");
        String subcategory = JsonNodeUtils.getStringField(node, "subcategory");
        ApplicationCategoryBlock block = new ApplicationCategoryBlock();
        block.setCategory(category);
        block.setSubcategory(subcategory);
        BlockJsonMapper.readBlockAttributes(block, node);
        return block;
    }

    @Override
    public void write(ApplicationCategoryBlock block, ObjectNode node) {
        // These keys match the ones used in read, so a write followed by a read gives back both
        // strings.
        JsonNodeUtils.putString(node, "category", block.getCategory());
        JsonNodeUtils.putString(node, "subcategory", block.getSubcategory());
        BlockJsonMapper.writeBlockAttributes(node, block);
    }
}
