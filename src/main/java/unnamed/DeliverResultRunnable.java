/*
 * Hands a Bundle fetched by AccountResultThread to that thread's presenter. It is posted through
 * runOnUiThread, so onAccountResult runs on the UI thread.
 */
package unnamed;

import android.os.Bundle;

final class DeliverResultRunnable implements Runnable {
    final AccountResultThread owner;
    final Bundle result;

    DeliverResultRunnable(AccountResultThread owner, Bundle result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        owner.presenter.onAccountResult(result);
    }
}
