package unnamed;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.viewport.Actionable;

/**
 * A TV tab that shows only future broadcasts. A timer clears the cache when the next one starts.
 */
final class TvTab implements TabData {
    /**
     * This list holds the tab's listeners, not entries. When the last listener is removed, the
     * cache and timer are dropped.
     */
    final List<TvTabListener> visibleItems = new ArrayList<TvTabListener>(2);
    final ItemTabData<TvEntry> source;
    private final TimerMultiplexer timers;
    private final List<? extends TvEntry> entries;
    /**
     * The position only moves forward, because it resumes from the last stored value. Entries must
     * be ordered by start time.
     */
    private int position = -1;// начальная позиция сдвигается, когда эфиры протухают вперёд
    private long lastUpdate = -1;// время последнего запланированного обновления
    List<? extends TvEntry> visibleCache = null;
    TvTabTimer timer = null;

    /*package*/ TvTab(TimerMultiplexer timers, ItemTabData<TvEntry> source) {
        this.timers = timers;
        this.source = source;
        entries = source.getItems();
    }

    @Override
    public String getTitle() {
        return source.getTitle();
    }

    @Override
    public Actionable getAction() {
        return source.getAction();
    }

    @Override
    public void applyResources(Resources res) {}

    /**
     * Посчитать список видимых эфиров.
     * Берёт следующие эфиры с текущей позиции.
     * Уже начавшиеся эфиры не показываем.
     */
    final List<? extends TvEntry> getVisibleItems() {
        visibleItems.isEmpty();
        if (visibleCache == null) {
            // Using lastUpdate+1 means the broadcast whose start fired the timer counts as
            // started, even if the clock is slightly behind.
            final long time = Math.max(System.currentTimeMillis(), lastUpdate + 1);
            final int oldPosition = position;// для отладки
            new StringBuilder("LiveTabData: building visible items for ")
                    .append(source.getTitle()).append(", old pos is ").append(oldPosition);

            int position = this.position;// начальные пропускаем в любом случае
            if (position == -1) {
                position = 0;
            }
            for (; position < entries.size(); position++) {
                final TvEntry item = entries.get(position);
                if (item.startTime() > time) {
                    break;// актуальный первый старт
                }
            }
            this.position = position;
            final List<TvEntry> items = new ArrayList<TvEntry>(7);
            final int maxItems = 7;// обрезаем до числа, полезного для отображения
            long tvItemUpdate = Long.MAX_VALUE;// следующее обновление
            // At most 7 upcoming entries are kept. The timer targets the earliest start among
            // them.
            for (; position < entries.size(); position++) {
                if (items.size() < maxItems) {
                    final TvEntry item = entries.get(position);
                    if (item.startTime() > time) {
                        items.add(item);
                        tvItemUpdate = Math.min(tvItemUpdate, item.startTime());
                    }
                } else {
                    break;
                }
            }
            visibleCache = items;// уже не null, подходит для on time callback
            // With no future entries, no timer is scheduled, and the empty list stays cached until
            // the cache is reset.
            if (!items.isEmpty()) {// иначе последний старт в прошлом
                timer = new TvTabTimer(this, tvItemUpdate);
                timers.scheduleTimer(timer);
                lastUpdate = tvItemUpdate;// так гарантируем, что не сдвинемся назад
            }
            new StringBuilder("LiveTabData: new pos is ").append(this.position);
        }
        return visibleCache;
    }
    /**
     * Добавить слушателя смены списка эфиров табы.
     */
    /*package*/ final void addListener(final TvTabListener listener) {
        visibleItems.add(listener);
    }


    /**
     * Removing the last listener frees the cache and the timer, so a detached tab no longer
     * schedules anything.
     */
    final void removeListener(final TvTabListener listener) {
        visibleItems.remove(listener);
        if (visibleItems.isEmpty()) {
            visibleCache = null;
            if (timer != null) {
                timers.removeTimer(timer);
                timer = null;
            }
        }
    }
}
