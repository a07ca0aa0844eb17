/*
 * Parses an informer whose title can be replaced by a numeric value and a unit, and keeps the two
 * as strings for QuantityInformerView to format. Missing parts become empty strings, so parsing
 * never returns null.
 */
package unnamed;

import android.text.TextUtils;

import ru.yandex.viewport.Actionable;
import ru.yandex.viewport.cells.QuantityCell;
import ru.yandex.viewport.mordav3.pojo.InformerBlock;

public class QuantityInformerData extends InformerData {
    final String value;
    final String unit;

    private QuantityInformerData(final String value, final String unit, final String image, final String text,
                                 final String key, final Actionable action) {
        // Bold exactly when a value was parsed, that is when the value is not empty.
        super(image, text, key, !TextUtils.isEmpty(value), action);
        this.value = value;
        this.unit = unit;
    }

    public static QuantityInformerData fromQuantityBlock(final InformerBlock block) {
        final String imageUrl = GeoIdParser.getUrl(block.getImage());
        final String txt = GeoIdParser.getText(block.getText());
        final String key = GeoIdParser.getText(block.getKey());
        String value = "";
        String unit = "";

        final QuantityCell quantity = block.getQuantity();
        if (quantity != null) {
            final Number val = quantity.getValue();
            if (val != null) {
                // intValue drops the fraction, for example 3.7 gives "3".
                value = String.valueOf(val.intValue());
            }
            final Object u = quantity.getUnit();
            if (u != null) {
                // The unit is whatever toString of the cell's unit object returns.
                unit = u.toString();
            }
        }

        final String imageUrl2 = imageUrl == null ? "" : imageUrl;
        final String txt2 = txt == null ? "" : txt;
        final String key2 = key == null ? "" : key;

        // The block itself is kept as the click action.
        return new QuantityInformerData(value, unit, imageUrl2, txt2, key2, block);
    }
}
