/*
 * Waits on its own thread for an account-manager future, then delivers the Bundle to the presenter
 * on the UI thread through DeliverResultRunnable. The presenter's view and that view's activity
 * must still exist when the result arrives. If either is null, or getResult throws one of the
 * caught exceptions, the result is dropped.
 */
package unnamed;

import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.os.Bundle;

import java.io.IOException;

final class AccountResultThread extends Thread {
    final DrawerPresenterImpl presenter;
    final AccountManagerFuture future;

    AccountResultThread(DrawerPresenterImpl presenter, AccountManagerFuture future) {
        this.presenter = presenter;
        this.future = future;
    }

    @Override
    public final void run() {
        try {
            // Blocks this worker thread until the request completes.
            Bundle result = (Bundle) future.getResult();
            DrawerNavigator drawerView = presenter.view;
            if (drawerView != null) {
                Activity activity = drawerView.getActivity2();
                if (activity != null) {
                    activity.runOnUiThread(new DeliverResultRunnable(this, result));
                }
            }
        } catch (AuthenticatorException | OperationCanceledException | IOException e) {
            // do nothing
        }
    }
}
