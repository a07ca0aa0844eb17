/*
 * Extends QueryCallback with one method that receives a MetaInfo$QueryInfo.
 */
package unnamed;

import com.yandex.android.websearch.net.MetaInfo$QueryInfo;

public interface QueryInfoHandler extends QueryCallback {
    void handleQueryInfo(MetaInfo$QueryInfo query);
}
