/*
 * A single-method listener that receives the MetaInfo$Page that was removed.
 */
package unnamed;

import com.yandex.android.websearch.net.MetaInfo$Page;

/**
 * Told when a page leaves the list of extra (inactive) result pages to become an active one.
 */
public interface PageRemovedCallback {
    void onPageRemoved(MetaInfo$Page page);
}
