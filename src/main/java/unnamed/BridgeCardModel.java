/*
 * Builds the bridge card's display data from a BridgeCard. It picks a time window in minutes,
 * builds one track of required bridges and one of all bridges via BridgeSchedule.buildTrack, and
 * wraps both in a BridgeSchedule together with the info block's message. Each non-empty track
 * becomes a titled section, required first. The card is active when there is at least one section
 * or a non-empty message. A single GregorianCalendar is passed as scratch state to every
 * BridgeSchedule helper, and each helper overwrites its time.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.List;

import ru.yandex.viewport.Actionable;
import ru.yandex.viewport.mordav3.pojo.BridgeBadgeBlock;
import ru.yandex.viewport.mordav3.pojo.BridgeCard;

public final class BridgeCardModel extends CardItemImpl<BridgeCard> {
    /**
     * Сгруппированные элементы расписания по типу требуемости.
     */
    @Nullable
    public final TabList<ItemTabData<BridgeItem>> sections;

    /**
     * Расписание.
     */
    @NonNull
    public final BridgeSchedule schedule;

    @Nullable
    public final String title;

    private final boolean hasContent;

    public BridgeCardModel(@NonNull final BridgeCard card) {
        super(card);

        // Shared scratch calendar; once toMinutes or formatTime has run, it no longer holds the
        // current time.
        GregorianCalendar now = new GregorianCalendar();

        final BridgeBadgeBlock info = card.getInfo();
        int startTimeMinutes;
        int endTimeMinutes;

        if (info != null) {
            startTimeMinutes = BridgeSchedule.toMinutes(now, info.getStartTime());
            endTimeMinutes = BridgeSchedule.toMinutes(now, info.getEndTime());
            // The window is kept only if end is after start by at least 120 minutes. For example,
            // start 60 and end 150 differ by 90, so the defaults 0 and 360 are used instead.
            if ((endTimeMinutes > startTimeMinutes) && (endTimeMinutes - startTimeMinutes) >= 120) {
                // интервал корректен
            } else {
                // интервал некорректен, поэтому используем стандартные значения
                startTimeMinutes = 0;
                endTimeMinutes = 6 * 60;
            }
        } else {
            // Without an info block, the same default window of 0 to 360 minutes applies, and
            // title and message become null.
            startTimeMinutes = 0;
            endTimeMinutes = 6 * 60;
        }

        // TRUE keeps only bridges marked required; FALSE skips nothing, so optionalTrack lists
        // every bridge, required ones included.
        final BridgeTrack requiredTrack = BridgeSchedule.buildTrack(card, now, Boolean.TRUE, startTimeMinutes, endTimeMinutes);
        final BridgeTrack optionalTrack = BridgeSchedule.buildTrack(card, now, Boolean.FALSE, startTimeMinutes, endTimeMinutes);
        this.schedule = new BridgeSchedule(requiredTrack, optionalTrack, startTimeMinutes, endTimeMinutes, info != null ? GeoIdParser.getText(info.getMessage_text()) : null);

        final List<ItemTabData<BridgeItem>> tabs = new ArrayList<ItemTabData<BridgeItem>>(2);
        {
            // buildSection returns null for an empty track, so tabs can hold zero, one or two
            // sections.
            ItemTabData<BridgeItem> manualSection = buildSection(R.string.morda_card_bridge_group_requested, this.schedule.requiredTrack);
            if (manualSection != null) tabs.add(manualSection);
            ItemTabData<BridgeItem> autoSection = buildSection(R.string.morda_card_bridge_group_optional, this.schedule.optionalTrack);
            if (autoSection != null) tabs.add(autoSection);
        }

        // The anonymous TabList returns the same tabs list on every call.
        this.sections = new TabList<ItemTabData<BridgeItem>>() {
            @Override
            public final List<? extends ItemTabData<BridgeItem>> getTabs() {
                return tabs;
            }
        };

        this.title = info != null ? GeoIdParser.getText(info.getTitle()) : null;

        // Computed once here; isActive never re-evaluates it.
        hasContent = !this.sections.getTabs().isEmpty() || !TextUtils.isEmpty(this.schedule.message);
    }

    @Override
    public final boolean isActive() {
        return this.hasContent;
    }

    @Override
    public final List<RequestBuilder> getItems(@NonNull final ImageLoader imageLoader) {
        return null;
    }

    @Override
    public final List<RequestBuilder> getExtraItems(@NonNull final ImageLoader imageLoader) {
        return null;
    }

    /**
     * Wraps each entry of the track in a BridgeItem that returns the entry and the action read
     * from it at build time. Returns null instead of an empty section. The section's title stays
     * unset until applyResources is called on it.
     */
    @Nullable
    private static ItemTabData<BridgeItem> buildSection(final int
                                                                resId,
                                                        final BridgeTrack
                                                                track) {
        final Collection<BridgeEntry> bridgesList = track.bridges;
        List<BridgeItem> items = new ArrayList<>();
        for (final BridgeEntry spanData : bridgesList) {
            final Actionable action = spanData.action;
            items.add(new BridgeItem() {
                @Override
                public final BridgeEntry getItemData() {
                    return spanData;
                }

                @Override
                public final Actionable getAction() {
                    return action;
                }
            });
        }
        return items.isEmpty() ? null : new BridgeSection(resId, items);
    }
}
