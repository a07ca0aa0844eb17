/*
 * Builds the transit items for a transit card and supplies image requests for them. The
 * constructor filters the card's blocks into an unmodifiable list. TransitCardHolder hands that
 * list to its adapter, and getExtraItems creates one image request per kept item, in the same
 * order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.yandex.viewport.mordav3.pojo.TransitBlock;
import ru.yandex.viewport.mordav3.pojo.TransitCard;

/**
 * Keeps only transit blocks that have text, an image and pass GeoIdParser.hasUri; order is
 * preserved.
 */
public final class TransitBlocks extends CardItemImpl<TransitCard> {

    final List<TransitItem> items;

    public TransitBlocks(final TransitCard card) {
        super(card);
        final List<TransitBlock> blocks = card.getTransits();
        final List<TransitItem> items;
        if (CollectionUtils.isEmpty(blocks)) {
            // A null or empty block list gives an empty list, so isActive is false and
            // getExtraItems returns an empty list.
            items = Collections.emptyList();
        } else {
            final int size = blocks.size();
            items = new ArrayList<>(size);
            for (int i = 0; i < size; ++i) {
                final TransitBlock block = blocks.get(i);
                if (block != null) {
                    final String text = GeoIdParser.getText(block.getText());
                    final String image = GeoIdParser.getText(block.getImage());
                    if (text != null && image != null && GeoIdParser.hasUri(block)) {
                        // The block itself serves as the item's click action.
                        items.add(new TransitItem(text, image, block));
                    }
                }
            }
        }
        this.items = Collections.unmodifiableList(items);
    }

    @Override
    public boolean isActive() {
        return !CollectionUtils.isEmpty(items);
    }

    @Override
    public List<RequestBuilder> getItems(final ImageLoader imageLoader) {
        // Returns null; this card's image requests come only from getExtraItems.
        return null;
    }

    @Override
    public List<RequestBuilder> getExtraItems(final ImageLoader imageLoader) {
        final List<RequestBuilder> requests = new ArrayList<>(items.size());
        for (final TransitItem item : items) {
            requests.add(imageLoader.createRequest(item.imageUrl));
        }
        return requests;
    }
}
