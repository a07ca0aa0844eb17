/*
 * Keeps a static synchronized map from string keys to classes; registering a key again replaces
 * the earlier class.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ClassRegistry {

    public static final Map<String, Class<? extends Object>> classes = Collections.synchronizedMap(new HashMap<String, Class<? extends Object>>());

    public static void register(String aWidget, Class<? extends Object> ctorClazz) {
        classes.put(aWidget, ctorClazz);
    }

}
