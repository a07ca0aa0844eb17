/*
 * Builds a PhoneBlock from a phone string, display text and a nested LinkBlock, each set by its
 * own chained call and copied into a new block by build. Any field not set is passed as null.
 */
package ru.yandex.se.viewport.blocks.builders;

import ru.yandex.se.viewport.blocks.LinkBlock;
import ru.yandex.se.viewport.blocks.PhoneBlock;

public class PhoneBlockBuilder {
    private String phone;
    private String text;
    private LinkBlock link;

    private PhoneBlockBuilder() {
    }

    public static PhoneBlockBuilder aPhoneBlock() {
        return new PhoneBlockBuilder();
    }

    public PhoneBlockBuilder withPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public PhoneBlockBuilder withText(String text) {
        this.text = text;
        return this;
    }

    public PhoneBlockBuilder withLink(LinkBlock link) {
        this.link = link;
        return this;
    }

    /**
     * Creates a fresh block on each call.
     */
    public PhoneBlock build() {
        PhoneBlock phoneBlock = new PhoneBlock();
        phoneBlock.setPhone(phone);
        phoneBlock.setText(text);
        phoneBlock.setLink(link);
        return phoneBlock;
    }
}
