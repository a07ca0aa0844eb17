/*
 * Turns a news card into tab data: the card title gives the text and action, and each rubric
 * becomes a RubricTab of numbered news lines. Rubrics without a title text, or without any news
 * line that has text, are dropped. When none is left, rubricTabs stays null, which makes isActive
 * report false.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.yandex.viewport.Actionable;
import ru.yandex.viewport.mordav3.pojo.NewsBlock;
import ru.yandex.viewport.mordav3.pojo.NewsCard;
import ru.yandex.viewport.mordav3.pojo.NewsRubricCard;
import ru.yandex.viewport.mordav3.pojo.NewsRubricTitleBlock;

public final class NewsCardData extends CardItemImpl<NewsCard> {
    final String title;
    final Actionable action;
    final TabList<ItemTabData<NewsItem>> rubricTabs;

    public NewsCardData(final NewsCard card) {
        super(card);
        title = GeoIdParser.getTitleText(card.getTitle());
        action = card.getTitle();
        final List<NewsRubricCard> rubrics = card.getRubrics();
        TabList<ItemTabData<NewsItem>> source = null;
        if (!CollectionUtils.isEmpty(rubrics)) {
            final List<ItemTabData<NewsItem>> items = new ArrayList<>(rubrics.size());
            for (int i = 0; i < rubrics.size(); i++) {
                // Only the first rubric receives the card's special block, so it is pinned at the
                // top of that tab alone.
                final ItemTabData<NewsItem> tab = buildRubricTab(rubrics.get(i),
                        (i == 0) ? card.getSpecial() : null);
                if (tab != null) {
                    items.add(tab);
                }
            }
            // An empty result becomes null rather than an empty source, so isActive can rely on a
            // null check alone.
            if (!items.isEmpty()) {
                source = new RubricListSource(items);
            }
        }
        rubricTabs = source;
    }

    @Override
    public boolean isActive() {
        return rubricTabs != null;
    }

    @Override
    public List<RequestBuilder> getItems(final ImageLoader imageLoader) {
        return null;
    }

    private static ItemTabData<NewsItem> buildRubricTab(final NewsRubricCard item,
                                                        final NewsBlock special) {
        final NewsRubricTitleBlock titleBlock = item.getTitle();
        final String title = (titleBlock == null) ? null : GeoIdParser.getText(titleBlock.getText());
        RubricTab result = null;
        if (title != null) {
            final List<NewsBlock> news = item.getNews();
            if (!CollectionUtils.isEmpty(news)) {
                final List<NewsItem> items = new ArrayList<>(news.size());
                // Numbering starts at 1 and advances only when a block produced an item, so
                // skipped blocks leave no gaps: blocks A, an empty one and B get the labels 1. and
                // 2.
                int count = 1;
                if (special != null) {
                    // The special block is labelled 0 and flagged, so it reads as pinned ahead of
                    // the regular list.
                    final NewsItem newsItem = buildNewsItem(special, 0, true);
                    if (newsItem != null) {
                        items.add(newsItem);
                    }
                }
                for (final NewsBlock block : news) {
                    final NewsItem newsItem = buildNewsItem(block, count, false);
                    if (newsItem != null) {
                        items.add(newsItem);
                        count++;
                    }
                }
                if (!items.isEmpty()) {
                    result = new RubricTab(title, titleBlock, items);
                }
            }
        }
        return result;
    }

    private static NewsItem buildNewsItem(final NewsBlock item, final int number, final boolean special) {
        // A null block or empty text yields no item, and the caller then skips it.
        final String text = (item == null ? null : GeoIdParser.getText(item.getText()));
        NewsItemImpl result = null;
        if (!TextUtils.isEmpty(text)) {
            // The label is the number followed by a dot in the default locale, so 3 becomes "3.";
            // the block itself serves as the item's action.
            result = new NewsItemImpl(
                    special,
                    String.format(Locale.getDefault(), "%d.", number),
                    text,
                    item
            );
        }
        return result;
    }
}
