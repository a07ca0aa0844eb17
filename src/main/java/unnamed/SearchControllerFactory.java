/*
 * Builds the SearchController that serves a given WebSearchController for its response type.
 */
package unnamed;

import com.yandex.android.websearch.ui.WebSearchController;

public interface SearchControllerFactory<RESP> {
    /** Создает контроллер для WebSearchController. */
    SearchController<RESP> createController(WebSearchController<RESP> controller);
}
