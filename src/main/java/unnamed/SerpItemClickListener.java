/*
 * previousPosition may fall outside the adapter; SerpClickHandler logs such a value as no previous
 * page.
 */
package unnamed;

import com.yandex.android.websearch.ui.FlowView;



/** Told when the page flow switches to another page. */
public interface SerpItemClickListener {
    void onSerpItemClick(FlowView view, int position, int previousPosition, PageShowTrigger trigger);
}
