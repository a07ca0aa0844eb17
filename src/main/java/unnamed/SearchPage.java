/*
 * Contract for one page of the search UI: visibility, back handling, text and history-mode
 * updates, and starting or restoring a search.
 */
package unnamed;

import com.yandex.android.websearch.QueryArgs;

public interface SearchPage {
    void hide();
    void show();
    void onTextChanged(String query);
    void setActive(boolean active);
    void setHistoryMode(boolean history);
    boolean handleBack();
    String getFabIdentifier();
    boolean isSticky();
    void search(QueryArgs params);
    void searchWith(QueryArgs params, StartSource startSource, SuggestHint suggestHint);
    void restore();
}
