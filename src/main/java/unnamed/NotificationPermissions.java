/*
 * Reads AppOpsManager's OP_POST_NOTIFICATION constant and checkOpNoThrow method through reflection
 * to tell whether the app may post notifications. Any failure along the way gives UNKNOWN.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class NotificationPermissions {

    @SuppressLint("WrongConstant")
    public static NotificationStatus2 getNotificationStatus(Context context) {
        NotificationStatus2 status;
        try {
            Object appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE);
            String packageName = context.getPackageName();
            int uid = context.getApplicationInfo().uid;
            Class appOpsManagerClass = Class.forName("android.app.AppOpsManager");
            Method checkOpNoThrow = appOpsManagerClass.getDeclaredMethod("checkOpNoThrow", int.class, int.class, String.class);
            Field opPostNotificationValue = appOpsManagerClass.getDeclaredField("OP_POST_NOTIFICATION");
            // The field is static, so the object passed to get is ignored.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            // Mode 0 is AppOpsManager.MODE_ALLOWED; every other mode counts as DISABLED.
            status = (Integer) checkOpNoThrow.invoke(appOpsManager, value, uid, packageName) == 0 ? NotificationStatus2.ENABLED : NotificationStatus2.DISABLED;
        } catch (Exception e) {
            status = NotificationStatus2.UNKNOWN;
        }
        return status;
    }
}
