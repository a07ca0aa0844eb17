/*
 * Builds the informer list from an InformerCard's blocks, choosing a data type by each block's
 * key. Blocks with a null key, or whose factory returns null, are dropped, so the list holds only
 * built entries. isActive is true when at least one entry remains.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.viewport.mordav3.pojo.InformerBlock;
import ru.yandex.viewport.mordav3.pojo.InformerCard;

public final class InformerCardModel extends CardItemImpl<InformerCard> {
    final List<LayoutItem> items = new ArrayList<>(12);

    public InformerCardModel(final InformerCard card) {
        super(card);
        // A null informer list yields an empty model, which isActive reports as inactive.
        if (card.getInformers() != null) {
            for (final InformerBlock block : card.getInformers()) {
                final String key = GeoIdParser.getText(block.getKey());

                final LayoutItem data;

                if (key != null) {
                    // weather, traffic, more and mail each use their own factory, and more also
                    // receives the card's services; any other key falls back to
                    // InformerData.fromBlock.
                    switch (key) {
                        case "weather":
                            data = QuantityInformerData.fromQuantityBlock(block);
                            break;
                        case "traffic":
                            data = KeyedInformerData.fromKey(key, block);
                            break;
                        case "more":
                            data = ServicesInformerData.fromCard(block, card.getServices());
                            break;
                        case "mail":
                            data = ActionInformerData.ofBlock(block);
                            break;
                        default:
                            data = InformerData.fromBlock(block);
                            break;
                    }
                } else {
                    data = null;
                }

                if (data != null) {
                    items.add(data);
                }
            }
        }
    }

    @Override
    public final boolean isActive() {
        return items.size() > 0;
    }

    @Override
    public final List<RequestBuilder> getItems(final ImageLoader imageLoader) {
        return null;
    }
}
