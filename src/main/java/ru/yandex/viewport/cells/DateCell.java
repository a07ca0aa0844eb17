/*
 * Cell holding a Date, empty when the date is null; it can be made from a Date, epoch
 * milliseconds, a Calendar, or a string that is either all digits or text in DATE_FORMAT.
 */
package ru.yandex.viewport.cells;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import lombok.Data;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;
import ru.yandex.viewport.Cell;

@Data
@SuppressWarnings("squid:S1206")
public class DateCell extends Cell {

    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    private final Date date;

    public DateCell(Date date) {
        this.date = date;
    }

    /**
     * The no-argument form takes the current time.
     */
    public DateCell() {
        this.date = new Date();
    }

    public DateCell(long ts) {
        this.date = new Date(ts);
    }

    /**
     * The copy shares the same Date object as old.
     */
    public DateCell(DateCell old) {
        this.date = old.date;
    }

    @Override
    public boolean isEmpty() {
        return date == null;
    }

    /**
     * Digits are tried first: 1500 gives 1500 ms after the epoch, while any non-digit, such as a
     * sign or the T separator, sets v to -1 and sends the text to the formatter.
     */
    public static DateCell fromString(String in) {
        final int len = in.length();

        // an all-digit string is taken as a timestamp in milliseconds
        long v = 0;
        for (int i = 0; i < len; ++i) {
            char digitChar = in.charAt(i);

            int digit = Character.digit(digitChar, 10);
            if (digit < 0) {
                v = -1L;
                break;
            }
            v = v * 10L + digit;
        }

        if (v >= 0) {
            return new DateCell(v);
        } else {
            // SimpleDateFormat keeps mutable state, so a per-call instance is never shared between
            // threads.
            SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
            final Date parse;
            try {
                parse = format.parse(in);
            } catch (ParseException e) {
                // Only the parse message is kept; the ParseException is not attached as the cause.
                throw new IllegalArgumentException(e.getMessage());
            }
            return new DateCell(parse);
        }
    }
    public static DateCell fromCalendar(Calendar calendar) {
        return new DateCell(calendar.getTime());
    }

    public static DateCellBuilder builder() {
        return new DateCellBuilder();
    }

    @Setter
    @Accessors(fluent = true)
    @ToString
    public static class DateCellBuilder {
        private Date date;

        DateCellBuilder() {
        }

        public DateCell build() {
            return new DateCell(date);
        }
    }
}
