/*
 * Describes one news rubric tab: the resolved title text, the title block that doubles as the
 * tab's action, and the news items shown in it. applyResources leaves the tab unchanged.
 */
package unnamed;

import android.content.res.Resources;

import java.util.List;

import ru.yandex.viewport.Actionable;
import ru.yandex.viewport.mordav3.pojo.NewsRubricTitleBlock;

/**
 * Таб со списком новостей одной рубрики.
 */
final class RubricTab implements ItemTabData<NewsItem> {
    final String title;// рубрика
    final NewsRubricTitleBlock titleBlock;
    /**
     * Kept as a raw list; the constructor accepts only NewsItem lists, which keeps getItems's
     * element type true.
     */
    final List items;

    /*package*/ RubricTab(final String title, final NewsRubricTitleBlock titleBlock,
                          final List<NewsItem> items) {
        this.title = title;
        this.titleBlock = titleBlock;
        this.items = items;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public Actionable getAction() {
        return titleBlock;
    }

    @Override
    public void applyResources(Resources res) {

    }

    @Override
    public List<? extends NewsItem> getItems() {
        return items;
    }
}
