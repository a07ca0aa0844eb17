/*
 * Wraps a place card for display. The constructor turns the card's rubric blocks into an
 * unmodifiable list of RubricItem, and the getters read the title block of the card on demand. The
 * rubric list drives isActive and RubricAdapter.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.yandex.viewport.Actionable;
import ru.yandex.viewport.mordav3.pojo.PoiCard;
import ru.yandex.viewport.mordav3.pojo.PoiRubricBlock;
import ru.yandex.viewport.mordav3.pojo.PoiTitleBlock;

public final class PoiCardItem extends CardItemImpl<PoiCard> {
    final List<RubricItem> rubrics;

    public PoiCardItem(PoiCard card, Context context) {
        super(card);
        List<PoiRubricBlock> rubrics = card.getPoiRubrics();
        List<RubricItem> list;
        // A null or empty source gives the shared empty list. Otherwise null blocks and blocks
        // whose text parses to null are skipped, so [A, null, B with null text] yields one item; a
        // null image URL is kept.
        if (CollectionUtils.isEmpty(rubrics)) {
            list = Collections.emptyList();
        } else {
            list = new ArrayList<>();
            int i = 0;
            int size = rubrics.size();
            while (i < size) {
                PoiRubricBlock block = rubrics.get(i);
                if (block != null) {
                    String text = GeoIdParser.getText(block.getText());
                    if (text != null) {
                        String imageUrl = GeoIdParser.getUrl(block.getImage());
                        // The block itself is stored as the item's action.
                        list.add(new RubricItem(imageUrl, text, block));
                    }
                }
                i++;
            }
        }
        this.rubrics = Collections.unmodifiableList(list);
        String imageUrl = getImageUrl();
        if (imageUrl != null) {
            ImageGroupQueries.tagImageGroupSmall(SearchComponents.getSearchComponent(context).getImageLoader().createRequest(imageUrl)).cancel();
        }
    }

    public final String getImageUrl() {
        PoiTitleBlock block = card.getPoiTitle();
        return (block == null) ? null : GeoIdParser.getUrl(block.getImage());
    }

    public final Actionable getTitleAction() {
        return card.getTitle();
    }

    @Override
    public final boolean isActive() {
        // True only when at least one rubric survived the filtering in the constructor.
        return !CollectionUtils.isEmpty(rubrics);
    }

    @Override
    public List<RequestBuilder> getItems(ImageLoader imageLoader) {
        return null;
    }

    @Override
    public List<RequestBuilder> getExtraItems(ImageLoader imageLoader) {
        // Capacity covers one request per rubric plus the title image. For example, three rubrics
        // of which one has no image, plus a title image, give three requests, and the title
        // request comes last, set to skip the cache.
        List<RequestBuilder> items = new ArrayList<>(rubrics.size() + 1);
        for (RubricItem r : rubrics) {
            if (r.imageUrl != null) {
                items.add(imageLoader.createRequest(r.imageUrl));
            }
        }
        String imageUrl = getImageUrl();
        if (imageUrl != null) {
            items.add(imageLoader.createRequest(imageUrl).skipCache());
        }
        return items;
    }
}
