/*
 * Adapts a BaseActivity to the FragmentHost callbacks, so fragment machinery can reach the
 * activity for inflation, dumps, permission requests, starting activities and view lookup. Each
 * override hands its work to the single activity passed to the constructor, which getHost also
 * returns. The window-based answers depend on whether the activity currently has a window and a
 * decor view.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import java.io.PrintWriter;

final class ActivityHostAdapter extends FragmentHost {

    /**
     * The activity is kept here as its own type as well as being given to the superclass, so the
     * overrides can call BaseActivity methods such as startActivityFromFragment and
     * requestPermissionsFromFragment.
     */
    final BaseActivity activity2;

    @Override
    public final Object getHost() {
        return activity2;
    }

    public ActivityHostAdapter(BaseActivity activity) {
        super(activity);
        this.activity2 = activity;
    }

    @Override public final void dump(String str, PrintWriter printWriter, String[] strArr) {
        // Passes null as the second argument and forwards only the prefix, writer and arguments.
        activity2.dump(str, null, printWriter, strArr);
    }

    @Override public final boolean shouldSaveFragmentState() {
        // Fragment state is saved only while the activity is not finishing.
        return !activity2.isFinishing();
    }

    @Override public final LayoutInflater getLayoutInflater() {
        // Clones the activity's inflater against the activity, so fragment views are inflated with
        // the activity as their context.
        return activity2.getLayoutInflater().cloneInContext(activity2);
    }

    @Override public final void onStartHost() {
        activity2.supportInvalidateOptionsMenu();
    }

    @Override public final void startActivityFromFragment(Fragment fragment, Intent intent, int i, Bundle bundle) {
        activity2.startActivityFromFragment(fragment, intent, i, bundle);
    }

    @Override public final void onRequestPermissions(Fragment fragment, String[] strArr, int i) {
        activity2.requestPermissionsFromFragment(fragment, strArr, i);
    }

    @Override public final boolean shouldShowRationale(String str) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity2, str);
    }

    @Override public final boolean supportsRetain() {
        // Retaining is reported as supported only while the activity has a window.
        return (activity2.getWindow() != null);
    }

    @Override public final int getWindowAnimations() {
        Window window = activity2.getWindow();
        // With no window there are no window attributes, so 0 is returned as the animation style.
        if (window == null) {
            return 0;
        }
        return window.getAttributes().windowAnimations;
    }

    @Override public final void onAttachFragment(Fragment fragment) {
        activity2.onAttachFragment(fragment);
    }

    @Override public final View getChildView(int i) {
        return activity2.findViewById(i);
    }

    @Override public final boolean hasChildren() {
        Window window = activity2.getWindow();
        // A window alone is not enough: peekDecorView returns the decor view only if one already
        // exists, without creating it.
        return window != null && window.peekDecorView() != null;
    }
}
