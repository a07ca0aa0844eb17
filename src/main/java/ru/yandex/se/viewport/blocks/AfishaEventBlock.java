/*
 * Mutable block of three strings for one show; the no-arg constructor leaves them null, and the
 * three-argument one sets them in the order time, format, kassaId.
 */
package ru.yandex.se.viewport.blocks;

import ru.yandex.se.viewport.Block;

/**
 * One show of an event: its time, format and box office id.
 */
public class AfishaEventBlock extends Block {
    /**
     * The time is kept as plain text; nothing parses or checks it.
     */
    private String time;
    private String format;
    private String kassaId;

    public AfishaEventBlock() {
    }

    public AfishaEventBlock(String time, String format, String kassaId) {
        this.time = time;
        this.format = format;
        this.kassaId = kassaId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getKassaId() {
        return kassaId;
    }

    public void setKassaId(String kassaId) {
        this.kassaId = kassaId;
    }
}
