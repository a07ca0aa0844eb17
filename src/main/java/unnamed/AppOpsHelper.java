package unnamed;

import android.app.AppOpsManager;
import android.content.Context;

final class AppOpsHelper extends ContextHelper {
    private AppOpsHelper() {
        super((byte) 0);
    }

    AppOpsHelper(byte b) {
        this();
    }

    @Override
    public final String getValue(final String permission) {
        return AppOpsManager.permissionToOp(permission);
    }

    @Override
    public final int checkPermission(final Context context, final String permission, final String packageName) {
        final AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        return appOps.noteProxyOp(permission, packageName);
    }
}
