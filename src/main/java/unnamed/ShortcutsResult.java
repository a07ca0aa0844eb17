/*
 * Response holder. The two-argument constructor keeps the raw text and the map with notModified
 * false; the empty constructor leaves both null and sets notModified true.
 */
package unnamed;

import java.util.Map;

public final class ShortcutsResult implements Params {
    public String rawResponse;
    public Map<String, AppComponentInfo> shortcutsByPackage;
    public boolean notModified;

    public ShortcutsResult(String rawResponse, Map<String, AppComponentInfo> shortcutsByPackage) {
        this.rawResponse = rawResponse;
        this.shortcutsByPackage = shortcutsByPackage;
        this.notModified = false;
    }

    public ShortcutsResult() {
        this.notModified = true;
    }
}
