/*
 * Handles a tap on a team's push subscription button. If notifications are disabled it opens the
 * notification settings screen and stops. Otherwise it reads the team's stored status, toggles it,
 * saves it, schedules a sync and rebinds the tapped button to the new state. The listener keeps
 * the holder, card, context, item and color it was given when the renderer built the button.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import ru.yandex.searchplugin.settings.SettingsActivity;

final class PushSubscribeClickListener implements View.OnClickListener {
    private final PushSubscriptionHolder owner;
    private final LinearLayout layout;
    private final Context context;
    private final TeamPushItem item;
    private final int color;

    @Override
    public final void onClick(View v) {
        ChampionshipCardHolder.cardLogger.logViewEvent(this.layout, true, "push_subscribe_button");

        // The notification check runs before the status is read, so with notifications off even a
        // status of 0, 10 or 11 only leads to settings.
        if (NotificationPermissions.getNotificationStatus(this.context)
                == NotificationStatus2.DISABLED) {
            //переходим в настройки
            Context fragmentContext = v.getContext();
            Intent intent = SettingsActivity.createIntentForPreference(
                    fragmentContext,
                    R.string.notifications_category_key);
            fragmentContext.startActivity(intent);

            return;
        }

        int oldStatus = this.owner.subscriptionStore.getClientChampionshipStatus(item.teamId);
        int newStatus = oldStatus;
        // Only 10 and 11 toggle into each other; 0 opens the settings screen for the submit
        // preference without saving anything, and any other status throws IllegalStateException.
        switch (oldStatus) {
            case 10:
                newStatus = 11;
                break;
            case 11:
                newStatus = 10;
                break;
            case 0:
                //переходим в настройки
                Context fragmentContext = v.getContext();
                Intent intent = SettingsActivity.createIntentForPreference(
                        fragmentContext,
                        R.string.submit_key);
                fragmentContext.startActivity(intent);
                return;
            default:
                throw new IllegalStateException("Unknown notification status [" + oldStatus + "]");
        }

        final String idTeam = item.teamId;
        this.owner.subscriptionStore.setClientChampionshipStatus(idTeam, newStatus);
        this.owner.favoriteStore.scheduleSync();

        // v is cast to Button, so this listener must only be set on a Button, as visitPush does.
        PushSubscriptionHolder.bindButton(this.context, item, (Button) v, newStatus, color);
    }

    private PushSubscribeClickListener(
            PushSubscriptionHolder aOwner,
            LinearLayout aLayout,
            Context aContext,
            TeamPushItem aItem,
            int aColor) {
        this.owner = aOwner;
        this.layout = aLayout;
        this.context = aContext;
        this.item = aItem;
        this.color = aColor;
    }

    public static View.OnClickListener create(
            PushSubscriptionHolder aOwner,
            LinearLayout aLayout,
            Context aContext,
            TeamPushItem aItem,
            int aColor) {
        return new PushSubscribeClickListener(aOwner, aLayout, aContext, aItem, aColor);
    }
}
