/*
 * Records the page function registered for an API. The first argument names the command type, and
 * the second is stored in the slot table at that type's ordinal.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;

final class RegisterHandler extends ArgCountHandler {

    RegisterHandler() {
        super(2);
    }

    @Override
    protected Object run(WebBridge owner, List<String> arguments) {
        String name = arguments.get(0);
        String slot = arguments.get(1);
        CommandType type = CommandType.fromWireName(name);
        // Unknown type names are ignored, and an empty function name clears the slot to null.
        if (type != null) {
            if (TextUtils.isEmpty(slot)) {
                slot = null;
            }
            SlotTable<String> table = owner.apiSlots;
            int ordinal = type.ordinal();
            // Persistent types are written under the list's lock, matching SlotTable.getValue.
            if (type.persistent) {
                synchronized (table.values) {
                    table.values.set(ordinal, slot);
                }
            } else {
                table.values.set(ordinal, slot);
            }
        }
        return null;
    }
}
