/*
 * Mutable block holding a list of country names; the list is null until setCountries is called and
 * is stored by reference.
 */
package ru.yandex.se.viewport.blocks;

import java.util.List;

import ru.yandex.se.viewport.Block;

/**
 * Countries, as names.
 */
public class CountryBlock extends Block {
    private List<String> countries;

    public List<String> getCountries() {
        return countries;
    }

    public void setCountries(List<String> countries) {
        this.countries = countries;
    }
}
