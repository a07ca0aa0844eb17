/*
 * Converts a recommended-application card, which is made up entirely of nested blocks, to and from
 * JSON. read resolves each of the eleven child fields through JsonRegistry by key and expected
 * block class, passes them to the card constructor, then applies the shared block attributes.
 * write emits the same eleven keys from the card's getters and finishes with the shared
 * attributes. The key set in read and write must stay in step, because a key renamed or dropped on
 * one side only breaks round-tripping for that field.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.ApplicationPackageBlock;
import ru.yandex.se.viewport.blocks.FileSizeBlock;
import ru.yandex.se.viewport.blocks.ListBlock;
import ru.yandex.se.viewport.blocks.PriceBlock;
import ru.yandex.se.viewport.blocks.RatingBlock;
import ru.yandex.se.viewport.blocks.RecommendationReasonBlock;
import ru.yandex.se.viewport.blocks.RecommendationSourceBlock;
import ru.yandex.se.viewport.blocks.TextBlock;
import ru.yandex.se.viewport.cards.RecommendedApplicationCard;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonRegistry;

public class RecommendedApplicationCardMapper implements JsonNodeMapper<RecommendedApplicationCard>
{
    public static final String TYPE = "ru.yandex.se.viewport.cards.RecommendedApplicationCard";

    @Override
    public RecommendedApplicationCard read(final JsonNode node) throws JsonMappingException
    {
        final TextBlock description = JsonRegistry.readField(node, "description", TextBlock.class);

        final TextBlock title = JsonRegistry.readField(node, "title", TextBlock.class);

        // The JSON key is "package", but that word is reserved in Java, so the local variable
        // takes a different name; write reads the value back through getPackage.
        final ApplicationPackageBlock applicationpackage = JsonRegistry.readField(node, "package", ApplicationPackageBlock.class);

        final ListBlock icons = JsonRegistry.readField(node, "icons", ListBlock.class);

        final RatingBlock rating = JsonRegistry.readField(node, "rating", RatingBlock.class);

        final PriceBlock price = JsonRegistry.readField(node, "price", PriceBlock.class);

        final FileSizeBlock size = JsonRegistry.readField(node, "size", FileSizeBlock.class);

        final RecommendationReasonBlock reason = JsonRegistry.readField(node, "reason", RecommendationReasonBlock.class);

        final RecommendationSourceBlock source = JsonRegistry.readField(node, "source", RecommendationSourceBlock.class);

        final ListBlock categories = JsonRegistry.readField(node, "categories", ListBlock.class);

        final ListBlock positiveTags = JsonRegistry.readField(node, "positiveTags", ListBlock.class);

        // Arguments are positional and several share a type (two TextBlocks, three ListBlocks), so
        // swapping any of them would compile and silently put, say, the title where the
        // description belongs.
        RecommendedApplicationCard card = new RecommendedApplicationCard(
                description,
                title,
                applicationpackage,
                icons,
                rating,
                price,
                size,
                reason,
                source,
                categories,
                positiveTags);

        BlockJsonMapper.readBlockAttributes(card, node);

        return card;
    }

    @Override
    public void write(final RecommendedApplicationCard card, final ObjectNode node) throws JsonMappingException
    {
        JsonRegistry.writeField(node, "description", card.getDescription());

        JsonRegistry.writeField(node, "title", card.getTitle());

        // Written under "package" so that read finds it under the same key.
        JsonRegistry.writeField(node, "package", card.getPackage());

        JsonRegistry.writeField(node, "icons", card.getIcons());

        JsonRegistry.writeField(node, "rating", card.getRating());

        JsonRegistry.writeField(node, "price", card.getPrice());

        JsonRegistry.writeField(node, "size", card.getSize());

        JsonRegistry.writeField(node, "reason", card.getReason());

        JsonRegistry.writeField(node, "source", card.getSource());

        JsonRegistry.writeField(node, "categories", card.getCategories());

        JsonRegistry.writeField(node, "positiveTags", card.getPositiveTags());

        // Shared attributes go last, after all nested blocks have been written.
        BlockJsonMapper.writeBlockAttributes(node, card);
    }

}
