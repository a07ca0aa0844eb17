/*
 * Block describing a traffic level: an integer value, its trend, a semaphore colour and a text
 * description, all with plain getters and setters.
 */
package ru.yandex.se.viewport.blocks;

import ru.yandex.se.viewport.Block;

public class TrafficJamBlock extends Block {

    private int value;
    /**
     * Can be derived from the sign of a difference through TrafficJamBlock$Trend.valueOf(int);
     * this class stores whatever it is given.
     */
    private TrafficJamBlock$Trend trend;
    /**
     * Can be parsed from a string, ignoring case, with TrafficJamBlock$SemaphoreColor.getById.
     */
    private TrafficJamBlock$SemaphoreColor semaphore;
    private String description;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public TrafficJamBlock$Trend getTrend() {
        return trend;
    }

    public void setTrend(TrafficJamBlock$Trend trend) {
        this.trend = trend;
    }

    public TrafficJamBlock$SemaphoreColor getSemaphore() {
        return semaphore;
    }

    public void setSemaphore(TrafficJamBlock$SemaphoreColor semaphore) {
        this.semaphore = semaphore;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
