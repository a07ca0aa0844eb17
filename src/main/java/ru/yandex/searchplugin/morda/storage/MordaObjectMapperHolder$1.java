/*
 * Declares an empty package-private class with no fields or methods.
 */
package ru.yandex.searchplugin.morda.storage;

class MordaObjectMapperHolder$1 {
}
