/*
 * Maps NewsCard to and from JSON. read decodes "title", "rubrics" as a list of NewsRubricCard, and
 * "special" through ViewportCodec, constructs the card, then applies PartJsonHelper.readCard.
 * write emits the same keys and finishes with writeCard.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

public class NewsCardMapper
        implements JsonNodeMapper<NewsCard> {

    /**
     * Equals the fully qualified name of NewsCard.
     */
    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.NewsCard";
    

    @Override
    public NewsCard read (final JsonNode node) throws JsonMappingException {
        TitleBlock title = ViewportCodec.readField(node, "title", TitleBlock.class);
        // Rubrics go through readList with the element class, matching the List field. write uses
        // writeList for the same key.
        List<NewsRubricCard> rubrics = ViewportCodec.readList(node, "rubrics", NewsRubricCard.class);
        NewsBlock special = ViewportCodec.readField(node, "special", NewsBlock.class);
        NewsCard $ = new NewsCard(title, rubrics, special);
        // Called only once the card exists, since readCard receives it.
        PartJsonHelper.readCard($, node);
        return $;
    }

    @Override
    public void write (final NewsCard newsCard, final ObjectNode newsCardNode) throws JsonMappingException {
        ViewportCodec.writeField(newsCardNode, "title", newsCard.getTitle());
        ViewportCodec.writeList(newsCardNode, "rubrics", newsCard.getRubrics());
        ViewportCodec.writeField(newsCardNode, "special", newsCard.getSpecial());
        PartJsonHelper.writeCard(newsCardNode, newsCard);
    }

}
