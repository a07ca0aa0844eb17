package unnamed;

import android.annotation.SuppressLint;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

@SuppressLint("RtlHardcoded")
public final class DrawerHelper {
    public DrawerLayout drawer;
    private DrawerOpenListener listener;
    Runnable pendingAction;

    public static DrawerHelper attach(DrawerLayout drawerLayout, DrawerOpenListener listener) {
        final DrawerHelper drawerHelper = new DrawerHelper(drawerLayout, listener);
        // After every close, the drawer is relocked closed and any pending action is posted once,
        // then cleared.
        drawerHelper.drawer.setDrawerListener(new DrawerCloseListener() {
            @Override
            public final void onDrawerClosed() {
                drawerHelper.drawer.a(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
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

    /**
     * Closes the drawer; the action runs from the close listener, not here.
     */
    public final void setPendingAction(Runnable action) {
        pendingAction = action;
        drawer.b();
    }

    /**
     * Closing drops any pending action. Opening reports stats, unlocks the drawer and notifies the
     * listener.
     */
    public final void toggle() {
        if (drawer.c()) {
            pendingAction = null;
            drawer.b();
        } else {
            unnamed.LoggerRegistry.getStatLogger().reportDrawerOpen();
            unnamed.Prefs.reportEvent(drawer.getContext(), "event.open_drawer", false);
            drawer.a();
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            if (listener != null) listener.onOpened();
        }
    }

    public final void lockClosed() {
        if (!drawer.c()) {
            drawer.a(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
        }
    }

    /**
     * Always clears the pending action. Returns true only if the drawer was open.
     */
    public final boolean closeIfOpen() {
        pendingAction = null;
        if (drawer.c()) {
            drawer.b();
            return true;
        }
        return false;
    }
}
