/*
 * Converts NewsRubricCard and JSON both ways. read decodes the "title" object and the "news"
 * array, builds the card, then hands it to PartJsonHelper.readCard. write emits the same two keys
 * before writeCard.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

public class NewsRubricCardMapper
        implements JsonNodeMapper<NewsRubricCard> {

    /**
     * Equals the fully qualified name of NewsRubricCard.
     */
    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.NewsRubricCard";
    

    @Override
    public NewsRubricCard read (final JsonNode node) throws JsonMappingException {
        // The JSON key is "title" even though the local is rubricTitle. write uses the same key,
        // so both must change together.
        NewsRubricTitleBlock rubricTitle = ViewportCodec.readField(node, "title", NewsRubricTitleBlock.class);
        // Elements are decoded as NewsBlock, the type NewsBlockMapper handles.
        List<NewsBlock> news = ViewportCodec.readList(node, "news", NewsBlock.class);
        NewsRubricCard $ = new NewsRubricCard(rubricTitle, news);
        PartJsonHelper.readCard($, node);
        return $;
    }


    @Override
    public void write (final NewsRubricCard rubricCard, final ObjectNode to) throws JsonMappingException {
        ViewportCodec.writeField(to, "title", rubricCard.getTitle());
        ViewportCodec.writeList(to, "news", rubricCard.getNews());
        PartJsonHelper.writeCard(to, rubricCard);
    }

}
