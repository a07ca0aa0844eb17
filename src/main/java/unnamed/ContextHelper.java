/*
 * Stub helper: the permission check always returns 1 and the lookup always returns null, whatever
 * the arguments.
 */
package unnamed;

import android.content.Context;

class ContextHelper {
    private ContextHelper() {
    }

    ContextHelper(byte ignored) {
        this();
    }

    public int checkPermission(Context context, String permission, String pkg) {
        return 1;
    }

    public String getValue(String key) {
        return null;
    }
}
