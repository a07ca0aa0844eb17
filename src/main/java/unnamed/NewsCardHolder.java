/*
 * Builds the news card. create inflates a simple card with a solid background, and the constructor
 * wraps it in a gradient before handing it to NewsTabAdapter, whose root becomes the card view.
 * bind pushes the rubric tabs and the title with its action. Resume and pause register and
 * unregister the adapter's preference listening, and onStop returns to the first tab.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.yandex.viewport.mordav3.pojo.NewsCard;

public final class NewsCardHolder extends BaseCardHolder<NewsCard> {
    static final MordaCardLogger cardType = new MordaCardLogger(NewsCard.class);
    static final TabItemInflater itemLayout = new TabItemInflater(R.layout.news_item);

    private final NewsTabAdapter adapter;

    private NewsCardHolder(View view) {
        // The gradient runs from the card's background color at full alpha to the same color at
        // zero alpha.
        final GradientSpec topGradient = new GradientBuilder()
                .setColors(new int[]{0xffeeeeee, 0xeeeeee})
                .setStops(0.0f, 1.0f)
                .setTopMargin(0)
                .setWidth(view.getResources().getDimensionPixelSize(R.dimen.news_card_gradient_width))
                .spec;
        // The wrapped view becomes the adapter's root, which is the view getView returns.
        adapter = new NewsTabAdapter(AnalyticsInitializer.wrapWithGradient(view, topGradient));
    }

    @Override
    public void onResume() {
        // Preference listening is active only while resumed; onPause undoes it before calling
        // super.
        super.onResume();
        adapter.register();
    }

    @Override
    public void onPause() {
        adapter.unregister();
        super.onPause();
    }

    public static NewsCardHolder create(CardActivityHost host, ViewGroup parent) {
        final View view = LayoutInflater.from(host.getActivity()).inflate(R.layout.morda_simple_card_new, parent, false /* attachToRoot */);
        view.setBackgroundColor(0xffeeeeee);
        return new NewsCardHolder(view);
    }


    @Override
    public void bind(CardItem<NewsCard> data) {
        final NewsCardData newsCardData = (NewsCardData) data;
        final TabList<ItemTabData<NewsItem>> tabData = newsCardData.rubricTabs;
        // A raw cast is needed because TabList is invariant in its tab type.
        adapter.setTabs((TabList) tabData);
        TextView title = (TextView) adapter.rootView.findViewById(R.id.news_card_title);
        title.setTextColor(title.getResources().getColor(R.color.news_title));
        ViewUtils.setTextOrHide(title, newsCardData.title);
        ViewUtils.setClickListener(title, newsCardData.action, new CardTitleClickListener(cardType));
    }

    @Override
    public View getView() {
        return adapter.rootView;
    }

    @Override
    public void onStop() {
        adapter.selectFirstTab();
    }

    public boolean hasFixedWidth() {
        return true;
    }
}
