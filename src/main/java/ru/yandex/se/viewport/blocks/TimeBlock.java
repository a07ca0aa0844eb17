/*
 * Block holding a local time description alongside a numeric timestamp.
 */
package ru.yandex.se.viewport.blocks;

import ru.yandex.se.viewport.Block;

public class TimeBlock extends Block {

    private String localDescription;
    /**
     * Stored as a long and zero until setTimestamp is called; no unit is enforced here.
     */
    private long timestamp;

    public String getLocalDescription() {
        return localDescription;
    }

    /**
     * The parameter, named localTime, is stored in localDescription.
     */
    public void setLocalDescription(String localTime) {
        this.localDescription = localTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
