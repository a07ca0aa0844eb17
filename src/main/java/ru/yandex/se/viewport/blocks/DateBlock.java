/*
 * Mutable block of three strings; the no-arg constructor leaves them null, and the three-argument
 * one sets date, dateFormat and description in that order.
 */
package ru.yandex.se.viewport.blocks;

import ru.yandex.se.viewport.Block;

/**
 * A date as text, with the format it is written in and a description.
 */
public class DateBlock extends Block {
    /**
     * The date and its format are stored side by side; nothing here parses date with dateFormat or
     * checks that the two match.
     */
    private String date;
    private String dateFormat;
    private String description;

    public DateBlock() {
    }

    public DateBlock(String date, String dateFormat, String description) {
        this.date = date;
        this.dateFormat = dateFormat;
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
