/*
 * Turns the clid values that ClidManager holds for "ru.yandex.searchplugin" into a map keyed by
 * short readable names. The static block fills the type-to-name table before any static method can
 * run, and both getClidMap and lookupClid read that table.
 */
package unnamed;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.SimpleArrayMap;

import java.util.Map;

public final class ClidMapper {
    /**
     * Maps each ClidManager type constant to its key name, such as CLID_1 to "clid1"; it is filled
     * once in the static block.
     */
    private static final SimpleArrayMap<String, String> CLID_NAMES = new SimpleArrayMap<>(5);

    /**
     * Returns null for a key that is not one of the five type constants.
     */
    public static String lookupClid(String key) {
        return CLID_NAMES.get(key);
    }

    /**
     * Holds at most five entries; a type that ClidManager cannot resolve is left out rather than
     * stored as null.
     */
    public static Map<String, String> getClidMap() {
        Map<String, String> result = new ArrayMap<>(5);
        putClid(result, ClidManager.CLID_1);
        putClid(result, ClidManager.CLID_1002);
        putClid(result, ClidManager.CLID_1003);
        putClid(result, ClidManager.CLID_1004);
        putClid(result, ClidManager.CLID_1005);
        return result;
    }

    private static void putClid(Map<String, String> map, String type) {
        // ClidManager signals a missing type with an AssertionError, which is caught here so the
        // other types are still collected.
        try {
            String clid = ClidManager.getInstance().getClid("ru.yandex.searchplugin", type);
            map.put(CLID_NAMES.get(type), clid);
        } catch (AssertionError e) {
            new StringBuilder("Clid type [").append(type).append("] wasn't found in AndroidManifest.xml!");
        }
    }

    static {
        CLID_NAMES.put(ClidManager.CLID_1, "clid1");
        CLID_NAMES.put(ClidManager.CLID_1002, "clid1002");
        CLID_NAMES.put(ClidManager.CLID_1003, "clid1003");
        CLID_NAMES.put(ClidManager.CLID_1004, "clid1004");
        CLID_NAMES.put(ClidManager.CLID_1005, "clid1005");
    }
}
