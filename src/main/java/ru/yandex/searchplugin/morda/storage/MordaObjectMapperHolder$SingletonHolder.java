/*
 * Holds the single MordaObjectMapperHolder, built through the byte-marker constructor when this
 * class initializes.
 */
package ru.yandex.searchplugin.morda.storage;

public class MordaObjectMapperHolder$SingletonHolder {
    public static final MordaObjectMapperHolder INSTANCE = new MordaObjectMapperHolder((byte) 0);

    private MordaObjectMapperHolder$SingletonHolder() {
    }
}
