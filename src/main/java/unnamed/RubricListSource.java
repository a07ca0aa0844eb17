/*
 * Wraps the rubric tabs built by NewsCardData and hands back the same list from getTabs.
 */
package unnamed;

import java.util.List;

final class RubricListSource implements TabList<ItemTabData<NewsItem>> {
    final List rubrics;

    /*package*/ RubricListSource(final List<ItemTabData<NewsItem>> items) {
        rubrics = items;
    }

    @Override
    public List<? extends ItemTabData<NewsItem>> getTabs() {
        return rubrics;
    }
}
