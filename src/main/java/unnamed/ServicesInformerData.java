/*
 * Builds the services informer: title, image and key from the block, plus the list of service
 * items converted from the card's own informers. InformerRegistry maps this type to
 * ServicesInformerView, which opens these items on click.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.searchplugin.morda.informers.services.ServiceItem;
import ru.yandex.viewport.Actionable;
import ru.yandex.viewport.mordav3.pojo.InformerBlock;
import ru.yandex.viewport.mordav3.pojo.ServicesCard;

public class ServicesInformerData extends InformerData {
    final List<ServiceItem> items;

    private ServicesInformerData(final String image, final String text, final String key, final Actionable action, List<ServiceItem> items) {
        // Services informers are never bold.
        super(image, text, key, false, action);
        this.items = items;
    }

    public static LayoutItem fromCard(final InformerBlock block, final ServicesCard card) {
        final String imageUrl = GeoIdParser.getUrl(block.getImage());
        final String title = GeoIdParser.getText(block.getText());
        // The key is passed on even when null; only the image defaults to "".
        final String key = GeoIdParser.getText(block.getKey());

        final String imageUrl2 = imageUrl == null ? "" : imageUrl;
        final ServicesInformerData serviceInformer;
        // A missing title, a missing card or a card without informers gives null.
        if (title == null) {
            serviceInformer = null;
        } else if (card == null || card.getInformers() == null) {
            serviceInformer = null;
        } else {
            final List<ServiceItem> services = new ArrayList<>(card.getInformers().size());
            for (final InformerBlock blockData : card.getInformers()) {
                ServiceItem item = ServiceItem.fromInformerBlock(blockData);
                // Blocks that ServiceItem cannot convert are dropped without notice.
                if (item != null) {
                    services.add(item);
                }
            }
            // Null as well when no block converted, so the informer only appears with at least one
            // service.
            serviceInformer = services.isEmpty() ? null : new ServicesInformerData(imageUrl2, title, key, block, services);
        }
        return serviceInformer;
    }
}
