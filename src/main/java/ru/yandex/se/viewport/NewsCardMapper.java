/*
 * Maps a NewsCard built from three nested blocks to and from a JSON tree: an ImageBlock under
 * image, a TextBlock under title and a TimeBlock under time. Each nested block is read and written
 * through JsonRegistry by its class, and the card is constructed from all three. BlockJsonMapper
 * handles the card's shared block attributes last.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.ImageBlock;
import ru.yandex.se.viewport.blocks.TextBlock;
import ru.yandex.se.viewport.blocks.TimeBlock;
import ru.yandex.se.viewport.cards.NewsCard;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonRegistry;

public class NewsCardMapper implements JsonNodeMapper<NewsCard> {

    public static final String TYPE = "ru.yandex.se.viewport.cards.NewsCard";

    @Override
    public NewsCard read(JsonNode source) throws JsonMappingException {
        ImageBlock image = JsonRegistry.readField(source, "image", ImageBlock.class);
        TextBlock title = JsonRegistry.readField(source, "title", TextBlock.class);
        TimeBlock time = JsonRegistry.readField(source, "time", TimeBlock.class);
        // The constructor order is image, title, time, the same order in which the keys are read.
        NewsCard result = new NewsCard(image, title, time);
        BlockJsonMapper.readBlockAttributes(result, source);
        return result;
    }

    @Override
    public void write(NewsCard source, ObjectNode target) throws JsonMappingException {
        JsonRegistry.writeField(target, "image", source.getImage());
        JsonRegistry.writeField(target, "title", source.getTitle());
        JsonRegistry.writeField(target, "time", source.getTime());
        BlockJsonMapper.writeBlockAttributes(target, source);
    }
}
