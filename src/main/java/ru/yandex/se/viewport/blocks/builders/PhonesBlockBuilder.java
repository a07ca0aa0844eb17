/*
 * Builds a PhonesBlock from a collection of phone strings. The collection starts as an empty
 * ArrayList, so a block built without withPhones receives an empty collection; withPhones with
 * null passes null instead.
 */
package ru.yandex.se.viewport.blocks.builders;

import java.util.ArrayList;
import java.util.Collection;

import ru.yandex.se.viewport.blocks.PhonesBlock;

public class PhonesBlockBuilder {
    Collection<String> phones = new ArrayList<String>();

    private PhonesBlockBuilder() {
    }

    public static PhonesBlockBuilder aPhonesBlock() {
        return new PhonesBlockBuilder();
    }

    public PhonesBlockBuilder withPhones(Collection<String> phones) {
        this.phones = phones;
        return this;
    }

    public PhonesBlock build() {
        PhonesBlock phonesBlock = new PhonesBlock();
        phonesBlock.setPhones(phones);
        return phonesBlock;
    }
}
