/*
 * One TV tab built from a rubric card: its events become TvEventItems, and its title block
 * supplies the tab title and action. An event is kept only if its event and time texts are
 * non-empty and its ttl-based start time is positive; the offset is added after that check. A
 * block typed "separator" marks the block right after it as live.
 */
package unnamed;

import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.viewport.Actionable;
import ru.yandex.viewport.mordav3.pojo.ChannelRubricCard;
import ru.yandex.viewport.mordav3.pojo.TvEventBlock;
import ru.yandex.viewport.mordav3.pojo.TvRubricTitleBlock;

final class TvRubricItem implements ItemTabData<TvEntry> {
  final ChannelRubricCard card;
  final List<TvEventItem> items = new ArrayList<>();

  TvRubricItem(ChannelRubricCard card, long timeOffset) {
    this.card = card;

    final List<TvEventBlock> events = this.card.getEvents();
    // Describes the previous block. For blocks A, separator, B, only B is created with true.
    boolean afterSeparator = false;
    if (!CollectionUtils.isEmpty(events)) {
      for (TvEventBlock block : events) {
        @Nullable final String event = GeoIdParser.getText(block.getEvent());
        @Nullable final String time = GeoIdParser.getText(block.getTime());
        @Nullable final String channel = GeoIdParser.getText(block.getChannel());
        @Nullable final String type = GeoIdParser.getText(block.getType());
        // The start time is ttl multiplied by 1000; a missing or malformed ttl gives 0, and the
        // event is then dropped.
        final long startTime = GeoIdParser.getStartTime(block);

        if (!TextUtils.isEmpty(event) && !TextUtils.isEmpty(time)) {
          if (startTime > 0) {
            items.add(new TvEventItem(afterSeparator, event, time, channel, block, startTime + timeOffset));
          }
        }

        // Updated for every block, kept or dropped, so a dropped block after a separator uses up
        // the flag.
        afterSeparator = "separator".equalsIgnoreCase(type);
      }
    }
  }

  @Override
  @Nullable
  public String getTitle() {
    final TvRubricTitleBlock titleBlock = card.getTitle();
    return titleBlock == null ? null : GeoIdParser.getText(titleBlock.getText());
  }

  @Override
  @Nullable
  public Actionable getAction() {
    // The title block itself serves as the action and may be null.
    return card.getTitle();
  }

  @Override
  public void applyResources(Resources resources) {
  }

  @Override
  public List<? extends TvEntry> getItems() {
    // Returns the internal list itself, in event order.
    return items;
  }
}
