/*
 * Base for visitable items carrying a title caption, a subtitle caption and an action; only the
 * action field is not final.
 */
package unnamed;

import ru.yandex.viewport.Actionable;

abstract class CaptionedItem extends ItemBase {
    final Caption title;
    final Caption subtitle;

    Actionable action;

    protected CaptionedItem(final Caption title, final Caption subtitle, final Actionable action) {
        this.title = title;
        this.subtitle = subtitle;
        this.action = action;
    }
}
