/*
 * Static factories that build Action objects either from a URI, wrapped as UriData, or from string
 * key-value pairs, wrapped as MapData; key-value calls without a name use the name view.
 */
package ru.yandex.viewport.actions;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import ru.yandex.viewport.Action;
import ru.yandex.viewport.Action.MapData;
import ru.yandex.viewport.Action.UriData;

/**
 * With no constants, the enum only holds static methods and cannot be instantiated.
 */
public enum Actions {
    ;

    public static Action fromUri(final String uri) {
        return new Action(UriData.fromUri(uri));
    }

    public static Action fromUri(final URI uri) {
        return new Action(new UriData(uri));
    }
    public static Action fromUri(final String name, final String uri, final String key) {
        return new Action(name, UriData.fromUri(uri, key));
    }

    public static Action fromUri(final String name, final URI uri) {
        return new Action(name, new UriData(uri));
    }

    public static Action fromUri(final String name, final String uri) {
        return new Action(name, UriData.fromUri(uri));
    }

    public static Action fromKeysVals(final String name, Object... keysVals) {
        // The name-less call below also lands here when its first key is a String (this overload
        // is the more specific): an odd count after name shows that name is that first key.
        if (keysVals.length % 2 != 0) {
            // Example: fromKeysVals("k", "v") has name k and one extra value, so it becomes
            // fromKeysVals("view", "k", "v"), an even count that ends the recursion.
            final Object[] all = new Object[keysVals.length + 1];
            all[0] = name;
            System.arraycopy(keysVals, 0, all, 1, keysVals.length);
            return fromKeysVals("view", all);
        }
        assert (keysVals.length % 2 ==  0);
        final Map<String, String> map = new HashMap<String, String>(keysVals.length / 2);
        for (int i = 0; i < keysVals.length; i += 2) {
            // Keys and values are stored through toString, so a null element throws
            // NullPointerException; a repeated key keeps its last value.
            map.put(keysVals[i].toString(), keysVals[i + 1].toString());
        }
        return new Action(name, new MapData(map));
    }

    public static Action fromKeysVals(Object... keysVals) {
        return fromKeysVals("view", keysVals);
    }

    public static Action fromMap(final String name, final Map<String, String> attrs) {
        return new Action(name, new MapData(attrs));
    }
}
