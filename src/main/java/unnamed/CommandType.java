/*
 * Enumerates commands by wire name. A static map is built once from every constant, so
 * fromWireName is a lookup that returns null for an unknown name. The freeze pair reuses
 * FreezeAction's strings so the two enums agree, and persistent is true only for BACK_PRESSED.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public enum CommandType {
    FREEZE(FreezeAction.Freeze.value, false),
    UNFREEZE(FreezeAction.Unfreeze.value, false),
    AJAX_NAVIGATE("ajaxNavigate", false),
    BACK_PRESSED("backPressed", true);
    
    private static final Map<String, CommandType> byName;
    final String wireName;
    final boolean persistent;

    static {
        Map hashMap = new HashMap();
        byName = hashMap;
        for (CommandType prop : CommandType.values()) {
            hashMap.put(prop.wireName, prop);
        }
    }

    private CommandType(String apiName, boolean hasSetter) {
        this.wireName = apiName;
        this.persistent = hasSetter;
    }

    public static CommandType fromWireName(String str) {
        return byName.get(str);
    }
}
