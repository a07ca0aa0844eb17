/*
 * Declares, without implementing, a fragment manager contract: finding fragments by id or tag,
 * starting transactions, popping the back stack, registering listeners and reporting pending
 * actions and saved or destroyed state. Subclasses supply every method; the class holds no state.
 */
package unnamed;

import android.support.v4.app.Fragment;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.List;

public abstract class FragmentManagerBase {
    public abstract Fragment findFragmentById(int anInt);

    public abstract Fragment findFragmentByTag(String aTag);

    public abstract FragmentTransactionCompat beginTransaction();

    public abstract void addListener(Refreshable aListener);

    public abstract void dumpState(String aS, FileDescriptor aFileDescriptor, PrintWriter aPrintWriter, String[] aStrings);

    public abstract void popBackStack(int anInt);

    public abstract void removeListener(Refreshable aListener);

    public abstract boolean hasPendingActions();

    public abstract void executePendingActions();

    public abstract boolean isStateSaved();

    public abstract void noteStateNotSaved();

    public abstract boolean isDestroyed();

    public abstract int getBackStackEntryCount();

    public abstract List<Fragment> getFragments();
}
