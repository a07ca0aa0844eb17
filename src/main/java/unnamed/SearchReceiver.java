/*
 * Ignores the intent's contents and asks the owning fragment to reapply its tab style on every
 * broadcast it receives.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SearchReceiver extends BroadcastReceiver {

  final SearchTabFragment owner;

  SearchReceiver(SearchTabFragment owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void onReceive(final Context context, final Intent intent) {
    owner.onTabStyleChanged();
  }
}
