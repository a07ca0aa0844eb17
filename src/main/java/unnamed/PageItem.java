/*
 * Pairs a result page with a title renderer built from the page title with zero padding.
 */
package unnamed;

import com.yandex.android.websearch.net.MetaInfo$Page;
import com.yandex.android.websearch.net.MetaInfo;

final class PageItem {
    TextPartRenderer text;
    MetaInfo$Page page;

    PageItem(MetaInfo$Page page) {
        text = new CaseSpacedText(page.title, 0);
        this.page = page;
    }
}
