/*
 * Controls the left drawer of a DrawerLayout: toggle opens it, logs the open and unlocks swiping,
 * and the listener installed by attach handles every close. When the drawer finishes closing it is
 * locked closed again, and any pending action is posted to the drawer once, so it runs after the
 * close has finished. Instances must come from attach, because the private constructor installs no
 * listener.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

@SuppressLint("RtlHardcoded")
public final class DrawerHelper {
    public DrawerLayout drawer;
    private DrawerOpenListener listener;
    /**
     * Set by setPendingAction; toggle and closeIfOpen clear it, so a plain close runs nothing.
     */
    Runnable pendingAction;

    public static DrawerHelper attach(DrawerLayout drawerLayout, DrawerOpenListener listener) {
        final DrawerHelper drawerHelper = new DrawerHelper(drawerLayout, listener);
        drawerHelper.drawer.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public final void onDrawerClosed(View drawerView) {
                drawerHelper.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
                if (drawerHelper.pendingAction != null) {
                    drawerHelper.drawer.post(drawerHelper.pendingAction);
                    drawerHelper.pendingAction = null;
                }
            }
        });

        return drawerHelper;
    }

    private DrawerHelper(DrawerLayout drawerLayout, DrawerOpenListener listener) {
        this.drawer = drawerLayout;
        this.listener = listener;
    }

    public final void setPendingAction(Runnable action) {
        pendingAction = action;
        drawer.closeDrawer(Gravity.LEFT);
    }

    public final void toggle() {
        if (drawer.isDrawerOpen(Gravity.LEFT)) {
            pendingAction = null;
            drawer.closeDrawer(Gravity.LEFT);
        } else {
            unnamed.LoggerRegistry.getStatLogger().reportDrawerOpen();
            unnamed.Prefs.sendEvent(drawer.getContext(), "event.open_drawer", false);
            drawer.openDrawer(Gravity.LEFT);
            // Unlocking lets the user swipe the open drawer shut; onDrawerClosed locks it again.
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            if (listener != null) listener.onOpened();
        }
    }

    public final void lockClosed() {
        if (!drawer.isDrawerOpen(Gravity.LEFT)) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
        }
    }

    public final boolean closeIfOpen() {
        pendingAction = null;
        if (drawer.isDrawerOpen(Gravity.LEFT)) {
            drawer.closeDrawer(Gravity.LEFT);
            return true;
        }
        return false;
    }
}
