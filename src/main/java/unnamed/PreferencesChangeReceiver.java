/*
 * Local broadcast receiver that the presenter registers in attachView for display-name changes.
 * Each broadcast makes the presenter queue an account reload on the executor.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PreferencesChangeReceiver extends BroadcastReceiver {
    final DrawerPresenterImpl presenter;

    PreferencesChangeReceiver(DrawerPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        presenter.reloadAccounts();
    }
}
