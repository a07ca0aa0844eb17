/*
 * Contract for caching one Drawable per package name, with a full clear.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface IconCache {
    Drawable getIcon(String packageName);

    void putIcon(String packageName, Drawable icon);

    void clear();
}
