/*
 * Accepts a news card only when its title block exists, has a role and carries non-empty text.
 */
package unnamed;

import ru.yandex.se.viewport.blocks.TextBlock;
import ru.yandex.se.viewport.cards.NewsCard;

public class NewsCardPredicate extends BaseCardPredicate<NewsCard> {

    @Override
    public final boolean test(NewsCard value) {

        if (value != null) {
            TextBlock tb = value.getTitle();
            if (tb != null && tb.getRole() != null && hasValues(tb.getText())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Null text and zero-length text both count as empty, while whitespace-only text counts as
     * present.
     */
    private static boolean hasValues(CharSequence text) {
        return text != null && text.length() > 0;
    }

}
