/*
 * Block holding one string, exposed as getPackage and setPackage although the field is named pkg.
 */
package ru.yandex.se.viewport.blocks;

import ru.yandex.se.viewport.Block;

public class ApplicationPackageBlock extends Block {

    private String pkg;

    public String getPackage() {
        return pkg;
    }

    public void setPackage(String pkg) {
        this.pkg = pkg;
    }
}
