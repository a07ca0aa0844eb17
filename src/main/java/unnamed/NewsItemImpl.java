/*
 * Holds one news line for a rubric tab: the numbered label is exposed as the title, the news text
 * as the subtitle, the special flag as the pinned state, and the source block as the action.
 */
package unnamed;

import ru.yandex.viewport.Actionable;

final class NewsItemImpl implements NewsItem {
    final boolean special;
    final String index;
    final String text;
    final Actionable action;

    /*package*/ NewsItemImpl(final boolean special, final String index, final String text,
                             final Actionable action) {
        this.special = special;
        this.index = index;
        this.text = text;
        this.action = action;
    }

    @Override
    public boolean isPinned() {
        return special;
    }

    @Override
    public String getTitle() {
        return index;
    }

    @Override
    public String getSubtitle() {
        return text;
    }

    @Override
    public Actionable getAction() {
        return action;
    }
}
