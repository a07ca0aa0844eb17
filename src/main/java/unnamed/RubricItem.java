/*
 * Holds one rubric's optional image URL, display text and the action fired by its icon.
 */
package unnamed;

import ru.yandex.viewport.Actionable;

public final class RubricItem {

    final String imageUrl;
    final String text;
    final Actionable actionable;

    public RubricItem(String imageUrl, String text, Actionable actionable) {
        this.imageUrl = imageUrl;
        this.text = text;
        this.actionable = actionable;
    }
}
