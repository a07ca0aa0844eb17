/*
 * Immutable schedule row whose display text is built once in the constructor from its ranges.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.viewport.Actionable;

/**
 * One bridge on the schedule: its name, the periods it is raised (in minutes of the shown span
 * from start to end), the text of those periods, and what a tap opens.
 */
public final class BridgeEntry {
    public final String name;
    public final List<TimeRange> ranges;
    public final int start;
    public final int end;
    public final String time;
    public final Actionable action;

    public BridgeEntry(String name, List<TimeRange> ranges, int start, int end, Actionable action) {
        this.name = name;
        this.ranges = ranges;
        this.start = start;
        this.end = end;
        this.action = action;
        // Each range becomes "start–end", and the ranges are joined with ", ", e.g. two ranges
        // give "1:25–2:50, 3:10–4:50". An empty list gives an empty string, and a null list
        // throws.
        final List<String> periods = new ArrayList<>(ranges.size());
        for (TimeRange range : ranges) {
            periods.add(range.startText + "–" + range.endText);
        }
        this.time = TextUtils.join(", ", periods);
    }
}
