/*
 * Holds the display fields of one informer, namely image URL, title, icon key, a bold flag and the
 * click action, read from an InformerBlock. Subclasses reuse the copy constructor or the field
 * constructor and differ only in type, which InformerRegistry uses to pick their view.
 */
package unnamed;

import ru.yandex.viewport.Actionable;
import ru.yandex.viewport.mordav3.pojo.InformerBlock;

public class InformerData implements LayoutItem {
    private final String image;
    private final String text;
    private final String key;
    private final boolean hasQuantity;
    private final Actionable action;

    /**
     * Example: a block with image, key, text and a quantity string uses the quantity string as
     * title and is bold, while the same block without a quantity uses its text and is not bold.
     */
    public static InformerData fromBlock(InformerBlock block) {
        final String imageUrl = GeoIdParser.getUrl(block.getImage());
        final String txt = GeoIdParser.getText(block.getText());
        final String key = GeoIdParser.getText(block.getKey());
        final String quantityTxt = GeoIdParser.getQuantityString(block.getQuantity());

        final boolean hasQuantity = quantityTxt != null;
        final String title = hasQuantity ? quantityTxt : txt;

        // Null unless the image URL, the key and the chosen title are all present, so callers must
        // expect null.
        final boolean valid = imageUrl != null && key != null && title != null;
        // The block itself is kept as the click action.
        return valid ? new InformerData(imageUrl, title, key, hasQuantity, block) : null;
    }

    public InformerData(final String image, final String text, final String key, final boolean hasQuantity,
                        final Actionable action) {
        this.image = image;
        this.text = text;
        this.key = key;
        this.hasQuantity = hasQuantity;
        this.action = action;
    }

    /**
     * Copies the fields one by one, so a subclass can take a parsed instance without parsing it
     * again.
     */
    public InformerData(final InformerData other) {
        this.image = other.image;
        this.text = other.text;
        this.key = other.key;
        this.hasQuantity = other.hasQuantity;
        this.action = other.action;
    }

    @Override
    public final String getImageUrl() {
        return image;
    }

    @Override
    public final String getTitle() {
        return text;
    }

    @Override
    public final Actionable getAction() {
        return action;
    }

    @Override
    public final String getIconType() {
        // The icon type is the key read from the block.
        return key;
    }

    @Override
    public final boolean isBold() {
        // Bold exactly when a quantity string was present at parse time.
        return hasQuantity;
    }
}
