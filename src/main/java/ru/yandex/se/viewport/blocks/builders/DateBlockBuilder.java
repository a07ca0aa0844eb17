/*
 * Records a date string, its pattern and an optional description, then creates a DateBlock through
 * its constructor. The one-argument at applies the pattern yyyy-MM-dd.
 */
package ru.yandex.se.viewport.blocks.builders;

import ru.yandex.se.viewport.blocks.DateBlock;

public class DateBlockBuilder {
    private String date;
    private String dateFormat;
    private String description;

    private DateBlockBuilder() {
    }

    public static DateBlockBuilder aDateBlockBuilder() {
        return new DateBlockBuilder();
    }

    public DateBlockBuilder at(String date, String dateFormat) {
        this.date = date;
        this.dateFormat = dateFormat;
        return this;
    }

    /**
     * Unlike the two-argument form, this overwrites any description set earlier, even with null.
     */
    public DateBlockBuilder at(String date, String dateFormat, String description) {
        this.date = date;
        this.dateFormat = dateFormat;
        this.description = description;
        return this;
    }

    public DateBlockBuilder at(String date) {
        return at(date, "yyyy-MM-dd");
    }

    public DateBlockBuilder withDescription(String description) {
        this.description = description;
        return this;
    }

    public DateBlock build() {
        // String.valueOf turns an unset date or pattern into the text "null", while a missing
        // description stays a real null.
        return new DateBlock(String.valueOf(date), String.valueOf(dateFormat), description != null ? String.valueOf(description) : null);
    }
}
