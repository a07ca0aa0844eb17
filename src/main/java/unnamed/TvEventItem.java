/*
 * Immutable TvEntry for one TV event. The accessors map crosswise onto the fields: title returns
 * the time, subtitle the event, and description the channel. isLive reports whether the entry
 * directly followed a separator block in its rubric.
 */
package unnamed;

import android.support.annotation.Nullable;

import ru.yandex.viewport.Actionable;

final class TvEventItem implements TvEntry {
  private final boolean afterSeparator;
  private final String time;
  private final String event;
  private final String channel;
  private final Actionable action;
  /**
   * Already includes the rubric offset, which TvRubricItem adds.
   */
  private final long startTime;

  TvEventItem(
      boolean afterSeparator,
      @Nullable String event,
      @Nullable String time,
      @Nullable String channel,
      @Nullable Actionable action, long startTime) {
    this.afterSeparator = afterSeparator;
    this.event = event;
    this.time = time;
    this.channel = channel;
    this.action = action;
    this.startTime = startTime;
  }

  @Override
  public boolean isLive() {
    return afterSeparator;
  }

  @Override
  @Nullable
  public String title() {
    return time;
  }

  @Override
  @Nullable
  public String description() {
    return channel;
  }

  @Override
  @Nullable
  public String subtitle() {
    return event;
  }

  @Override
  @Nullable
  public Actionable action() {
    return action;
  }

  @Override
  public long startTime() {
    return startTime;
  }
}
