/*
 * Receives the result of an account-manager request for the drawer presenter. If the future has
 * already finished, run reads its Bundle at once and passes it to onAccountResult. Otherwise it
 * starts an AccountResultThread, so the blocking getResult call happens off the calling thread.
 * Authenticator, cancellation and I/O failures are dropped, and the presenter then gets no result.
 */
package unnamed;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.os.Bundle;

import java.io.IOException;

final class AccountLoginCallback implements AccountManagerCallback {
    private final DrawerPresenterImpl presenter;

    @Override
    public final void run(AccountManagerFuture future) {
        DrawerPresenterImpl drawerPresenterImpl = presenter;
        if (future.isDone()) {
            try {
                drawerPresenterImpl.onAccountResult((Bundle) future.getResult());
            } catch (AuthenticatorException | OperationCanceledException | IOException e) {
                // do nothing
            }
        } else {
            new AccountResultThread(drawerPresenterImpl, future).start();
        }
    }

    private AccountLoginCallback(DrawerPresenterImpl presenter) {
        this.presenter = presenter;
    }

    /**
     * DrawerPresenterImpl.attachView uses this factory; the constructor is private.
     */
    public static AccountManagerCallback create(DrawerPresenterImpl presenter) {
        return new AccountLoginCallback(presenter);
    }
}
