/*
 * Gathers a phone string and a description through chained setters and passes them, phone first,
 * to the two-argument PhoneCell constructor in build. Setters may be called in any order or
 * repeated, and the last value wins.
 */
package ru.yandex.viewport.cells;

public class PhoneCell$PhoneCellBuilder {
    private String phone;
    private String desc;

    /**
     * Package-private, so PhoneCell.builder() is the entry point from outside the package.
     */
    PhoneCell$PhoneCellBuilder() {
    }

    @java.lang.SuppressWarnings("all")
    public PhoneCell$PhoneCellBuilder desc(final String desc) {
        this.desc = desc;
        return this;
    }

    @java.lang.SuppressWarnings("all")
    public PhoneCell$PhoneCellBuilder phone(final String phone) {
        this.phone = phone;
        return this;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("all")
    public String toString() {
        return "PhoneCell.PhoneCellBuilder(phone=" + this.phone + ", desc=" + this.desc + ")";
    }

    @java.lang.SuppressWarnings("all")
    public PhoneCell build() {
        return new PhoneCell(this.phone, this.desc);
    }
}
