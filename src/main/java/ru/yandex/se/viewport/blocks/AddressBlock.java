/*
 * Mutable pair of organization and address strings; the no-arg constructor leaves both null for
 * later setters, and the two-arg one sets both at once.
 */
package ru.yandex.se.viewport.blocks;

import ru.yandex.se.viewport.Block;

/**
 * An organization and its address.
 */
public class AddressBlock extends Block {
    private String organization;
    private String address;

    public AddressBlock() {
    }

    /**
     * Stores both values as given; neither is checked.
     */
    public AddressBlock(String organization, String address) {
        this.organization = organization;
        this.address = address;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
