/*
 * Yields the SerpAdapter for a result, optionally with extra pages and metadata.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.yandex.android.websearch.net.MetaInfo;

public interface ResultProvider {
    SerpAdapter resolve(boolean extraPages, @Nullable MetaInfo metaInfo);
}
