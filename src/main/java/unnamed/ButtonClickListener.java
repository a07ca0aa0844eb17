/*
 * Handles taps on the countdown card's notification button, choosing between opening settings and
 * flipping the team's subscription status. It reads the system notification state first. When
 * notifications are disabled, or the stored status for the team is 0, it launches a settings
 * screen and changes nothing. Otherwise it logs the tap, saves the flipped status in the holder's
 * PushStatusStore and asks the holder's push API to schedule a sync. It then redraws the button
 * through CountdownCardHolder.bindButton.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import ru.yandex.searchplugin.settings.SettingsActivity;

final class ButtonClickListener implements View.OnClickListener {
    private final CountdownCardHolder holder;
    private final Context context;
    private final PushStatus headerItem;
    private final Button button;
    private final int textColor;

    private ButtonClickListener(
            final CountdownCardHolder holder,
            final Context context,
            final PushStatus item,
            final Button button,
            final int textColor
    ) {
        this.holder = holder;
        this.context = context;
        this.headerItem = item;
        this.button = button;
        this.textColor = textColor;
    }

    public static View.OnClickListener create(
            final CountdownCardHolder holder,
            final Context context,
            final PushStatus item,
            final Button button,
            final int statusColor
    ) {
        return new ButtonClickListener(holder, context, item, button, statusColor);
    }

    @Override
    public final void onClick(final View view) {
        // The system-level state is checked before the per-team status, so while notifications are
        // disabled a tap always opens the lock-screen settings preference instead of toggling.
        final NotificationStatus2 status = NotificationPermissions.getNotificationStatus(context);

        if (status == NotificationStatus2.DISABLED) {
            final Context context = view.getContext();
            context.startActivity(
                    SettingsActivity.createIntentForPreference(context, R.string.pref_lockscreen_settings)
            );
        } else {
            final PushStatusStore settings = holder.settings;

            // The stored status is read fresh on each tap rather than cached in the listener, so
            // changes made elsewhere are taken into account.
            final int champStatus = settings.getClientChampionshipStatus(headerItem.getTeamId());

            // Statuses 10 and 11 toggle each other; status 0 opens the settings instead.
            final int nextStatus;
            switch (champStatus) {
                case 11:
                    nextStatus = 10;
                    break;
                case 10:
                    nextStatus = 11;
                    break;
                case 0:
                    final Context context = view.getContext();
                    context.startActivity(
                            SettingsActivity.createIntentForPreference(
                                    context,
                                    R.string.auto_refresh_key
                            )
                    );
                    return;
                default:
                    // A stored value other than 0, 10 or 11 throws here, the same three values
                    // PushStatusBase accepts.
                    throw new IllegalStateException("Unknown notification status [" + champStatus + "]");
            }

            // Only the toggle path is logged; the two settings branches return or skip before this
            // point.
            CountdownCardHolder.LOG.logViewEvent(
                    button,
                    true,
                    "countdown_notification_button"
            );

            final String teamId = headerItem.getTeamId();
            // The team id is taken from the same PushStatus used to read the status, so the write
            // goes to the same key.
            settings.setClientChampionshipStatus(
                    teamId,
                    nextStatus
            );
            holder.pushRegistrar.scheduleSync();

            // nextStatus is passed directly rather than re-read from the store. For example,
            // stored 11 saves 10 and redraws with 10, which PushStatusBase shows as the subscribed
            // label with the plain bell and faded colour.
            CountdownCardHolder.bindButton(context, headerItem, (Button) view, nextStatus, textColor);
        }
    }
}
