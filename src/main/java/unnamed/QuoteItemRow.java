/*
 * Immutable row data. value and extra line up under the header's value and valueAlt titles, trend
 * is kept as a string, and actionable is what a tap triggers.
 */
package unnamed;

import ru.yandex.viewport.Actionable;

/**
 * A quote under a group header: its name, value and second value in the header's columns, the
 * trend, and what a tap opens.
 */
final class QuoteItemRow implements QuoteListItem {
    final String name;
    final String value;
    final String extra;
    final String trend;
    final Actionable actionable;

    QuoteItemRow(String name, String value, String extra, String trend, Actionable actionable) {
        this.name = name;
        this.value = value;
        this.extra = extra;
        this.trend = trend;
        this.actionable = actionable;
    }
}
