/*
 * Turns resource type and name strings into Android resource ids with Resources.getIdentifier for
 * one package, caching each answer under the key "type.name". initialize creates the shared
 * instance and replaces any earlier one, along with its cache. getInstance returns it, and when
 * initialize has not run it only logs and returns null.
 */
package ru.yandex.speechkit.gui;

import android.content.res.Resources;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

// Looks up resource ids by type and name and caches them.
public class ResourceRegistery {

    static final String TAG = "ResourceRegistery";
    private static ResourceRegistery theInstance;
    private Resources resources;
    private String pkgName;
    private Map<String, Integer> resourceMap;

    public static void initialize(Resources resources, String pkgName) {
        theInstance = new ResourceRegistery(resources, pkgName);
    }

    public static ResourceRegistery getInstance() {
        if (theInstance == null) {
            Log.e(TAG, "ResourceRegistery has not been initialized.");
        }
        return theInstance;
    }

    private ResourceRegistery(Resources resources, String pkgName) {
        this.resources = resources;
        this.pkgName = pkgName;
        this.resourceMap = new HashMap<String, Integer>();
    }

    public int get(String type, String name) {
        int resId;
        // For example, get("layout", "ysk_activity_main") uses the key "layout.ysk_activity_main".
        // A zero id is cached too, so a missing name is looked up only once.
        String key = type + "." + name;
        if (resourceMap.containsKey(key)) {
            resId = resourceMap.get(key);
        } else {
            resId = resources.getIdentifier(name, type, pkgName);
            resourceMap.put(key, resId);
        }
        return resId;
    }
}
