/*
 * Bundles the push status store and the subscription API taken from the app component with the
 * shared listener list. bindButton sets a button's background, text color and text from a
 * PushStatus for one status value. It is called when a push card is built, after a tap and from
 * each status listener.
 */
package unnamed;

import android.content.Context;
import android.widget.Button;

import java.util.List;

final class PushSubscriptionHolder {
    final PushStatusStore subscriptionStore;
    final PushSubscriptionApi favoriteStore;
    final List<PushListener> tasks;

    public PushSubscriptionHolder(Context context, List<PushListener> tasks) {
        final AppComponent appComponent = SearchComponents.getSearchComponent(context);
        this.subscriptionStore = appComponent.getPushStatusStore();
        this.favoriteStore = appComponent.getPushSubscriptionApi();
        this.tasks = tasks;
    }

    static void bindButton(Context context,
                           PushStatus status,
                           Button aButton,
                           int pushStatus,
                           int textColor) {
        aButton.setBackgroundResource(status.getStatusIcon(context, pushStatus));
        aButton.setTextColor(status.getStatusColor(context, pushStatus, textColor));
        aButton.setText(status.getStatusText(context, pushStatus));
    }

}
