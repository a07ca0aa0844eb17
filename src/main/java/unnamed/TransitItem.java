/*
 * Immutable value for one transit entry: its label, image URL and click action. TransitBlocks
 * builds it and TransitAdapter shows it.
 */
package unnamed;

import ru.yandex.viewport.Actionable;

public final class TransitItem {

    TransitItem(final String text, final String imageUrl, final Actionable action) {
        this.text = text;
        this.imageUrl = imageUrl;
        this.action = action;
    }

    final String text;
    final String imageUrl;
    final Actionable action;
}
