/*
 * Card that wraps a single ApplicationPackageBlock, which can be read or replaced through
 * getPackage and setPackage.
 */
package ru.yandex.se.viewport.cards;

import ru.yandex.se.viewport.Card;
import ru.yandex.se.viewport.blocks.ApplicationPackageBlock;

public class InstalledApplicationCard extends Card {
    private ApplicationPackageBlock pkg;

    /**
     * Starts with an empty package block instead of null.
     */
    public InstalledApplicationCard() {
        pkg = new ApplicationPackageBlock();
    }

    public InstalledApplicationCard(ApplicationPackageBlock pkg) {
        this.pkg = pkg;
    }

    public ApplicationPackageBlock getPackage() {
        return pkg;
    }

    public void setPackage(ApplicationPackageBlock pkg) {
        this.pkg = pkg;
    }
}
