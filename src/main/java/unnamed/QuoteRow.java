/*
 * Immutable row data for groups without a header. Unlike QuoteItemRow, its third column is the
 * change, coloured by trend, and not a second value.
 */
package unnamed;

import ru.yandex.viewport.Actionable;

/**
 * A quote of a group without a header: its name, value, the change column and the trend that
 * colours it, and what a tap opens.
 */
final class QuoteRow implements QuoteListItem {
    final String name;
    final String value;
    final String change;
    final String trend;
    final Actionable actionable;

    QuoteRow(String name, String value, String change, String trend, Actionable actionable) {
        this.name = name;
        this.value = value;
        this.change = change;
        this.trend = trend;
        this.actionable = actionable;
    }
}
