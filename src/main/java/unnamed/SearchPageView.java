/*
 * Search page that also takes query info, omnibox text, vertical offset, freezing and a
 * search-start callback from its host.
 */
package unnamed;

import com.yandex.android.websearch.net.MetaInfo$QueryInfo;

public interface SearchPageView extends SearchPage, Refreshable {
    void setQueryInfo(MetaInfo$QueryInfo queryInfo);
    void setQuery(String query);
    void setOffset(float offset);
    float getOffset();
    void setFrozen(boolean frozen);
    void setCallback(SearchStartedListener callback);
    boolean hasNoPage();
    void refreshResults();
}
