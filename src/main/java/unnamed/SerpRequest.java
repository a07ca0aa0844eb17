/*
 * Adds to ResultProvider only addPage, which takes one page per call.
 */
package unnamed;

import com.yandex.android.websearch.net.MetaInfo$Page;

/**
 * The pages of one query's reply, added as their parts arrive, and resolved into the adapter that
 * shows them.
 */
public interface SerpRequest extends ResultProvider {
    void addPage(MetaInfo$Page page);
}
