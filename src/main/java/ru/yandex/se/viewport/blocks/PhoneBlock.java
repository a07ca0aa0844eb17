/*
 * Adds one phone string to TextBlock; it stays null until setPhone is called.
 */
package ru.yandex.se.viewport.blocks;

/**
 * A phone number, on top of a text.
 */
public class PhoneBlock extends TextBlock {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
