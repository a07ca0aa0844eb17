/*
 * Holds two public boolean flags, both false by default.
 */
package ru.yandex.searchlib;

public class LibraryConfigurationFlavor {
    public boolean firstFlag = false;
    public boolean secondFlag = false;
}
