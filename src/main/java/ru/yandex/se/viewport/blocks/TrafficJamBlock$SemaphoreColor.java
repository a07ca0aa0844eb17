/*
 * Three traffic-light colours, each carrying a lowercase title.
 */
package ru.yandex.se.viewport.blocks;

public enum TrafficJamBlock$SemaphoreColor {
    RED("red"),
    GREEN("green"),
    YELLOW("yellow");

    private final String title;

    private TrafficJamBlock$SemaphoreColor(final String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    /**
     * Matches the id after toLowerCase, so "Red" and "RED" both give RED. A null id throws
     * NullPointerException from toLowerCase, and any other text throws IllegalArgumentException.
     */
    public static TrafficJamBlock$SemaphoreColor getById(final String id) {
        switch (id.toLowerCase()) {
            case "red":
                return RED;
            case "green":
                return GREEN;
            case "yellow":
                return YELLOW;
            default:
                throw new IllegalArgumentException("can't convert " + id + " to color");
        }
    }
}
