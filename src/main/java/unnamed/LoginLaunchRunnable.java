package unnamed;

import android.content.Context;
import android.content.Intent;

import ru.yandex.se.log.DrawerItemType;

/**
 * Logs the login press, then opens BaseActivity with action "a" only while still attached.
 */
final class LoginLaunchRunnable implements Runnable {
    private final DrawerPresenterImpl presenter;

    @Override
    public final void run() {
        DrawerPresenterImpl drawerPresenterImpl = presenter;
        LoggerRegistry.getStatLogger().logDrawerItem(DrawerItemType.LOGINPRESSED);
        Context context = drawerPresenterImpl.context;
        DrawerNavigator view = drawerPresenterImpl.view;
        if (context != null && view != null) {
            Intent intent = new Intent(context, BaseActivity.class);
            intent.setAction("a");
            intent.addCategory("android.intent.category.DEFAULT");
            view.startActivity2(intent);
        }
    }

    private LoginLaunchRunnable(DrawerPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Runnable create(DrawerPresenterImpl presenter) {
        return new LoginLaunchRunnable(presenter);
    }
}
