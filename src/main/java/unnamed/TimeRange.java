/*
 * A time span kept both as the "H:MM" texts that formatTime produces and as minute counts parsed
 * from them.
 */
package unnamed;

public final class TimeRange {
    public final String startText;
    public final String endText;

    public final int startMinutes;
    public final int endMinutes;

    public TimeRange(String start, String end) {
        this.startText = start;
        this.endText = end;

        startMinutes = parseMinutes(startText);
        endMinutes = parseMinutes(endText);
    }

    /**
     * Returns hours times 60 plus minutes, so "9:05" gives 545. Text without a colon gives 0. If
     * the hour part fails to parse the result is 0; if only the minutes fail, it is hours * 60.
     */
    private static int parseMinutes(final String time) {
        int minutes = 0;
        final int position = time.indexOf(":");
        if (position >= 0) {
            int hours = 0;
            try {
                hours = Integer.parseInt(time.substring(0, position));
                minutes = Integer.parseInt(time.substring(position + 1));
            } catch (NumberFormatException e) {
                new StringBuilder("Wrong time: ").append(time).append(" ").append(e.getMessage());
            }
            minutes = minutes + hours * 60;
        }
        return minutes;
    }
}
