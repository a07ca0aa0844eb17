/*
 * Builds a CountryBlock from a list of country strings supplied with withCountries; build passes
 * the list the builder was given, or null if none was set.
 */
package ru.yandex.se.viewport.blocks.builders;

import java.util.List;

import ru.yandex.se.viewport.blocks.CountryBlock;

public class CountryBlockBuilder {
    private List<String> countries;

    private CountryBlockBuilder() {
    }

    public static CountryBlockBuilder aCountryBlock() {
        return new CountryBlockBuilder();
    }

    public CountryBlockBuilder withCountries(List<String> countries) {
        this.countries = countries;
        return this;
    }

    public CountryBlock build() {
        CountryBlock countryBlock = new CountryBlock();
        countryBlock.setCountries(countries);
        return countryBlock;
    }
}
