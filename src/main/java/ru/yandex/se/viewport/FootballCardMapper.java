/*
 * Maps a FootballCard to and from a JSON object made of eight nested blocks: start time, two team
 * names, two flag images, score, status and progress. Each is read through JsonRegistry.readField
 * with the block class its key must hold, and all of them are then passed to the FootballCard
 * constructor. write stores the same keys through writeField. The card's own block attributes are
 * handled last by BlockJsonMapper in both directions.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.GameProgressBlock;
import ru.yandex.se.viewport.blocks.GameScoreBlock;
import ru.yandex.se.viewport.blocks.GameStatusBlock;
import ru.yandex.se.viewport.blocks.ImageBlock;
import ru.yandex.se.viewport.blocks.TextBlock;
import ru.yandex.se.viewport.blocks.TimeBlock;
import ru.yandex.se.viewport.cards.FootballCard;

import unnamed.BlockJsonMapper;
import unnamed.JsonRegistry;
import unnamed.JsonNodeMapper;

public class FootballCardMapper implements JsonNodeMapper<FootballCard> {
    public static final String TYPE = "ru.yandex.se.viewport.cards.FootballCard";

    @Override
    public FootballCard read(JsonNode node) throws JsonMappingException {
        TimeBlock startTime = JsonRegistry.readField(node, "startTime", TimeBlock.class);
        // The team blocks share one class and so do the flag blocks, so only the numbered keys
        // keep side 1 and side 2 apart.
        TextBlock team1 = JsonRegistry.readField(node, "team1", TextBlock.class);
        TextBlock team2 = JsonRegistry.readField(node, "team2", TextBlock.class);
        ImageBlock flag1 = JsonRegistry.readField(node, "flag1", ImageBlock.class);
        ImageBlock flag2 = JsonRegistry.readField(node, "flag2", ImageBlock.class);
        GameScoreBlock score = JsonRegistry.readField(node, "score", GameScoreBlock.class);
        GameStatusBlock status = JsonRegistry.readField(node, "status", GameStatusBlock.class);
        GameProgressBlock progress = JsonRegistry.readField(node, "progress", GameProgressBlock.class);
        // The constructor arguments are positional. team1 must come before team2 and flag1 before
        // flag2 to match its parameter order, and the compiler can't catch a swap within these
        // same-typed pairs.
        FootballCard card = new FootballCard(startTime, team1, team2, flag1, flag2, score, status, progress);
        BlockJsonMapper.readBlockAttributes(card, node);
        return card;
    }

    @Override
    public void write(FootballCard card, ObjectNode node) throws JsonMappingException {
        // The keys here mirror those in read exactly, and renaming one on only one side breaks the
        // round trip for that block.
        JsonRegistry.writeField(node, "startTime", card.getStartTime());
        JsonRegistry.writeField(node, "team1", card.getTeam1());
        JsonRegistry.writeField(node, "team2", card.getTeam2());
        JsonRegistry.writeField(node, "flag1", card.getFlag1());
        JsonRegistry.writeField(node, "flag2", card.getFlag2());
        JsonRegistry.writeField(node, "score", card.getScore());
        JsonRegistry.writeField(node, "status", card.getStatus());
        JsonRegistry.writeField(node, "progress", card.getProgress());
        BlockJsonMapper.writeBlockAttributes(node, card);
    }
}
