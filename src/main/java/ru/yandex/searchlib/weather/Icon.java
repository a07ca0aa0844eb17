/*
 * Wraps one integer resource id, stored and restored by both of PartOfDayInfo's serialized
 * formats.
 */
package ru.yandex.searchlib.weather;

public class Icon {

    public int resourceId;

    public Icon(int resourceId) {
        this.resourceId = resourceId;
    }
}
