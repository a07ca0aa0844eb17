/*
 * Collects an event's time, format and kassaId through chained setters and copies them into a new
 * AfishaEventBlock when build is called; every value left unset stays null.
 */
package ru.yandex.se.viewport.blocks.builders;

import ru.yandex.se.viewport.Role;
import ru.yandex.se.viewport.blocks.AfishaEventBlock;

public class AfishaEventBlockBuilder {
    String time;
    String format;
    String kassaId;

    private AfishaEventBlockBuilder() {
    }

    public static AfishaEventBlockBuilder anAfishaEventBlock() {
        return new AfishaEventBlockBuilder();
    }

    public AfishaEventBlockBuilder withTime(String time) {
        this.time = time;
        return this;
    }

    public AfishaEventBlockBuilder withFormat(String format) {
        this.format = format;
        return this;
    }

    public AfishaEventBlockBuilder withKassaId(String kassaId) {
        this.kassaId = kassaId;
        return this;
    }

    /**
     * Takes a Role only so callers can chain it as with the other builders; nothing is stored, so
     * the built block gets no role from here.
     */
    public AfishaEventBlockBuilder withRole(Role role) {
        return this;
    }

    public AfishaEventBlock build() {
        AfishaEventBlock afishaEventBlock = new AfishaEventBlock();
        afishaEventBlock.setTime(time);
        afishaEventBlock.setFormat(format);
        afishaEventBlock.setKassaId(kassaId);
        return afishaEventBlock;
    }
}
