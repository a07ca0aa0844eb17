/*
 * Turns a TvCard into a tab list with one TvRubricItem per rubric. Rubrics that end up with no
 * events, or that have an empty title, are dropped, and the card counts as active only if a tab
 * remains. The title text and action come from the card's title block. offset is passed to each
 * rubric, which adds it to its events' start times.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.viewport.Actionable;
import ru.yandex.viewport.mordav3.pojo.ChannelRubricCard;
import ru.yandex.viewport.mordav3.pojo.TvCard;

public final class TvCardItem extends CardItemImpl<TvCard> implements TabList<ItemTabData<TvEntry>> {

  @Nullable final String title;
  @Nullable final Actionable action;
  private final List<TvRubricItem> items = new ArrayList<>();

  public TvCardItem(TvCard card, long offset) {
    super(card);

    title = GeoIdParser.getTitleText(card.getTitle());
    action = card.getTitle();

    final List<ChannelRubricCard> rubrics = card.getRubrics();
    // Null or empty rubrics leave the card with no tabs, and isActive then reports false.
    if (!CollectionUtils.isEmpty(rubrics)) {
      for (ChannelRubricCard item : rubrics) {
        TvRubricItem rubric = new TvRubricItem(item, offset);
        if (!rubric.items.isEmpty() && !TextUtils.isEmpty(rubric.getTitle())) {
          items.add(rubric);
        }
      }
    }
  }

  @Override
  public boolean isActive() {
    return !items.isEmpty();
  }

  @Override
  public List<RequestBuilder> getItems(ImageLoader imageLoader) {
    return null;
  }

  @Override
  public List<? extends ItemTabData<TvEntry>> getTabs() {
    // Returns the internal list itself, in rubric order.
    return items;
  }
}
