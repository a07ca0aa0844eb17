/*
 * Caches a news page's rubric title and item container. NewsTabAdapter stores it as the page
 * view's tag, so each page resolves these views once.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

public final class NewsHeaderHolder {
    final TextView headerTitle;
    final ViewGroup headerContainer;

    NewsHeaderHolder(ViewGroup tabView) {
        headerTitle = (TextView) tabView.findViewById(R.id.news_rubric_title);
        headerContainer = (ViewGroup) tabView.findViewById(R.id.news_rubric_container);
    }
}
