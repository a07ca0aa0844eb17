/*
 * Builds InformerData from a block with the key supplied by the caller instead of read from the
 * block; InformerRegistry maps this type to the promo view.
 */
package unnamed;

import ru.yandex.viewport.Actionable;
import ru.yandex.viewport.mordav3.pojo.InformerBlock;

public class KeyedInformerData extends InformerData {

    /**
     * Unlike InformerData.fromBlock it never returns null: a missing image or title becomes "".
     * Example: no quantity and no text gives the title "" and the bold flag false.
     */
    public static LayoutItem fromKey(final String key, final InformerBlock data) {
        final String imageUrl = GeoIdParser.getUrl(data.getImage());
        final String titleTxt = GeoIdParser.getText(data.getText());
        final String quanTxt = GeoIdParser.getQuantityString(data.getQuantity());

        final String imageUrl2 = imageUrl == null ? "" : imageUrl;
        final String title = quanTxt == null ? (titleTxt == null ? "" : titleTxt) : quanTxt; // quantity if present, otherwise text

        return new KeyedInformerData(imageUrl2, title, key, quanTxt != null, data);
    }

    private KeyedInformerData(final String image, final String text, final String key, final boolean hasQuantity,
                              final Actionable action) {
        super(image, text, key, hasQuantity, action);
    }
}
