/*
 * Holds a PartOfDayInfo made through its package-private constructor, so its temperatures start as
 * unknown.
 */
package ru.yandex.searchlib.weather;

public class PartOfDayInfo$Builder {

    private PartOfDayInfo partInfo;

    public PartOfDayInfo$Builder() {
        this.partInfo = new PartOfDayInfo((byte) 0);
    }
}
