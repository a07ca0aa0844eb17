/*
 * Forwards changes of one preference key to its NewsTabAdapter, which re-reads its enabled flag
 * and reloads the tabs if it changed; other keys are ignored. NewsTabAdapter creates it in
 * register and removes it in unregister.
 */
package unnamed;

import android.content.SharedPreferences;

final class NewsPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final NewsTabAdapter news;

    private NewsPreferenceListener(NewsTabAdapter news) {
        this.news = news;
    }

    public static SharedPreferences.OnSharedPreferenceChangeListener create(NewsTabAdapter news) {
        return new NewsPreferenceListener(news);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("morda_news_full_list_enabled".equals(key)) {
            news.updateEnabled();
        }
    }
}
