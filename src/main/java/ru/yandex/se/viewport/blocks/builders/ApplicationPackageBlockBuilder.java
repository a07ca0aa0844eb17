/*
 * Wraps a single package string into an ApplicationPackageBlock; the value goes in through
 * withPkg, reaches the block through setPackage, and stays null if never set.
 */
package ru.yandex.se.viewport.blocks.builders;

import ru.yandex.se.viewport.blocks.ApplicationPackageBlock;

public class ApplicationPackageBlockBuilder {
    private String pkg;

    private ApplicationPackageBlockBuilder() {
    }

    public static ApplicationPackageBlockBuilder anApplicationPackageBlock() {
        return new ApplicationPackageBlockBuilder();
    }

    public ApplicationPackageBlockBuilder withPkg(String pkg) {
        this.pkg = pkg;
        return this;
    }

    /**
     * Each call creates a new block from the current pkg value.
     */
    public ApplicationPackageBlock build() {
        ApplicationPackageBlock applicationPackageBlock = new ApplicationPackageBlock();
        applicationPackageBlock.setPackage(pkg);
        return applicationPackageBlock;
    }
}
