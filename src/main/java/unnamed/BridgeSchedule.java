/*
 * Holds a bridge card's two tracks and the chosen window, and provides the static helpers that
 * build them. buildTrack filters the card's bridges, converts each bridge's up and down times into
 * TimeRange objects through formatTime, and sorts the result by name. Every helper writes the
 * Calendar passed in, so after a call it holds the last date read. Hours come from Calendar.HOUR,
 * the 12-hour field, so minute values computed here lie between 0 and 719.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ru.yandex.viewport.Actionable;
import ru.yandex.viewport.cells.DateCell;
import ru.yandex.viewport.mordav3.pojo.BridgeBlock;
import ru.yandex.viewport.mordav3.pojo.BridgeCard;

public final class BridgeSchedule {
    @NonNull
    public final BridgeTrack requiredTrack;
    @NonNull
    public final BridgeTrack optionalTrack;
    public final int startMinutes;
    public final int endMinutes;

    @Nullable
    public final Actionable action;

    @Nullable
    public final String message;

    public BridgeSchedule(@NonNull final BridgeTrack requiredTrack, @NonNull final BridgeTrack optionalTrack, final int start, final int end, @Nullable final String message) {
        this.requiredTrack = requiredTrack;
        this.optionalTrack = optionalTrack;
        this.startMinutes = start;
        this.endMinutes = end;
        // action is always null for schedules built here.
        this.action = null;
        this.message = message;
    }

    /**
     * Returns 0 when the cell has no date. Because HOUR runs from 0 to 11, a time of 13:30 gives 1
     * * 60 + 30 = 90.
     */
    public static int toMinutes(Calendar now, DateCell info) {
        Date startTimeStr = GeoIdParser.getDate(info);
        if (startTimeStr == null) return 0;

        now.setTimeInMillis(startTimeStr.getTime());
        return now.get(Calendar.MINUTE) + now.get(Calendar.HOUR) * 60;
    }

    /**
     * Formats as hour, colon, two-digit minute; for example 9:05 becomes "9:05". The hour comes
     * from the 12-hour field and is not padded. TimeRange parses this format back into minutes.
     */
    private static String formatTime(Calendar calendar, Date date) {
        calendar.setTimeInMillis(date.getTime());
        final int dateMinute = calendar.get(Calendar.MINUTE);
        final StringBuilder time = new StringBuilder();
        time.append(calendar.get(Calendar.HOUR)).append(':');
        if (dateMinute < 10) time.append('0');
        return time.append(dateMinute).toString();
    }

    /**
     * Returns an empty track when the card has no bridges. A bridge counts as required only when
     * its required text is exactly "true".
     */
    public static BridgeTrack buildTrack(@NonNull final BridgeCard card, Calendar now, Boolean busy, int scheduleStart, int scheduleFinish) {
        if (card.getBridges() == null) return new BridgeTrack(Collections.EMPTY_LIST);

        final List<BridgeEntry> bridgeEntries = new ArrayList<>();
        for (final BridgeBlock bridge : card.getBridges()) {
            boolean isBusy = ("true".equals(GeoIdParser.getText(bridge.getRequired())));
            boolean checkIsRepeatable = !busy.equals(isBusy);
            // Skips a bridge only when busy is TRUE and the bridge is not required; with busy
            // FALSE nothing is skipped.
            if (checkIsRepeatable && busy) {
                continue;
            }
            addBridge(bridgeEntries, now, bridge, scheduleStart, scheduleFinish);
        }
        Collections.sort(bridgeEntries, BridgeItemComparator.getInstance());
        return new BridgeTrack(bridgeEntries);
    }

    /**
     * Adds one entry per bridge or nothing. The whole bridge is dropped if its name is empty, its
     * up or down list is missing, the lists differ in length, or any pair has a null date or an up
     * time not before its down time. Empty but equal lists still add an entry with no ranges.
     */
    private static void addBridge(@NonNull final Collection<BridgeEntry> bridgeEntries, Calendar now, @NonNull final BridgeBlock bridge, int scheduleStart, int scheduleFinish) {
        final String name = GeoIdParser.getText(bridge.getName());
        if (TextUtils.isEmpty(name)) {
            return;
        }

        final List<DateCell> up = bridge.getUp();
        final List<DateCell> down = bridge.getDown();
        if (up == null || down == null || up.size() != down.size()) {
            return;
        }

        final int size = up.size();
        final List<TimeRange> timeRanges = new ArrayList<>();

        // Index d of up and down forms one range; a failure at any index also discards the ranges
        // already built.
        for (int d = 0; d < size; d++) {
            final Date dates = GeoIdParser.getDate(up.get(d));
            if (dates == null) {
                return;
            }
            final Date dateTo = GeoIdParser.getDate(down.get(d));
            if (dateTo == null || dates.compareTo(dateTo) >= 0) {
                return;
            }

            final String timeFrom = formatTime(now, dates);
            final String timeTo = formatTime(now, dateTo);
            final TimeRange range = new TimeRange(timeFrom, timeTo);
            timeRanges.add(range);
        }
        bridgeEntries.add(new BridgeEntry(name, timeRanges, scheduleStart, scheduleFinish, bridge));
    }
}
