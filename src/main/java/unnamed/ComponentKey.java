/*
 * Identifies an app or one of its activities by a string key, which alone decides equality,
 * hashing and toString; the label plays no part.
 */
package unnamed;

import android.content.pm.ResolveInfo;
import android.text.TextUtils;

public class ComponentKey {
    public static final ComponentKey EMPTY = new ComponentKey("");
    public final String activityName;
    String label;
    public final String key;
    public final String packageName;

    public static ComponentKey fromResolveInfo(ResolveInfo resolveInfo) {
        return new ComponentKey(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
    }

    public static ComponentKey fromPackage(String str) {
        return new ComponentKey(str);
    }

    protected ComponentKey(String str) {
        this(str, null);
    }

    public ComponentKey(String str, String str2) {
        this.packageName = str;
        this.activityName = str2;
        // With no activity name (null or empty) the key is the package name; otherwise com.a and
        // com.a.Main give com.a-com.a.Main.
        if (TextUtils.isEmpty(str2)) {
            this.key = str;
        } else {
            this.key = str + "-" + str2;
        }
    }

    public static ComponentKey unflatten(String str) {
        // Splits at the first hyphen (char 45), which reverses the constructor for
        // com.a-com.a.Main; text with no hyphen becomes a package-only key.
        int indexOf = str.indexOf(45);
        return indexOf < 0 ? new ComponentKey(str) : new ComponentKey(str.substring(0, indexOf), str.substring(indexOf + 1));
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return !(obj instanceof ComponentKey) ? false : this.key.equals(((ComponentKey) obj).key);
    }

    @Override
    public String toString() {
        return this.key;
    }

    public String getLabel() {
        return this.label;
    }
}
