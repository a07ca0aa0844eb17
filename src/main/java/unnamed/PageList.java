/*
 * Pairs a PageLoader with a raw, untyped list of pages; both fields are final.
 */
package unnamed;

import java.util.List;

final class PageList {
    final PageLoader client;
    final List pages;

    PageList(PageLoader pageLoader, List pages) {
        client = pageLoader;
        this.pages = pages;
    }
}
