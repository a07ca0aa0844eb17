/*
 * Mutable block holding phone strings in a collection that starts null and that setPhones stores
 * by reference.
 */
package ru.yandex.se.viewport.blocks;

import java.util.Collection;

import ru.yandex.se.viewport.Block;

/**
 * Phone numbers.
 */
public class PhonesBlock extends Block {
    private Collection<String> phones;

    public Collection<String> getPhones() {
        return phones;
    }

    public void setPhones(Collection<String> phones) {
        this.phones = phones;
    }
}
