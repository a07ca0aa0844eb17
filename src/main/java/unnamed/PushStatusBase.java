/*
 * Maps a stored subscription status to the button's text, icon and colour for PushStatus
 * implementations. Each method first checks the system notification state; when it is disabled,
 * the result is the subscribe look whatever the stored value. Otherwise 0 and 10 share the plain
 * bell and faded colour but differ in text, while 11 gives the bell-on icon, black text and the
 * unsubscribe label. Any other value throws IllegalArgumentException.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;

public abstract class PushStatusBase implements PushStatus {
    @Override
    public final String getStatusText(final Context context, final int clientAlertStatus) {
        // Disabled notifications always show the subscribe label; a tap in that state opens
        // settings in ButtonClickListener.
        if (NotificationPermissions.getNotificationStatus(context) == NotificationStatus2.DISABLED) {
            return context.getString(R.string.push_status_subscribe);
        } else {
            switch (clientAlertStatus) {
                case 0:
                    return context.getString(R.string.push_status_subscribe);
                case 10:
                    return context.getString(R.string.push_status_subscribed);
                case 11:
                    return context.getString(R.string.push_status_unsubscribe);
                default:
                    // Only 0, 10 and 11 are accepted, the same set ButtonClickListener handles.
                    throw new IllegalArgumentException(
                            "Unsupported notification status [" + clientAlertStatus + "]"
                    );
            }
        }
    }

    @Override
    public final int getStatusIcon(final Context context, final int clientAlertStatus) {
        if (NotificationPermissions.getNotificationStatus(context) == NotificationStatus2.DISABLED) {
            return R.drawable.push_status_bell;
        } else {
            switch (clientAlertStatus) {
                case 0:
                case 10:
                    return R.drawable.push_status_bell;
                case 11:
                    return R.drawable.push_status_bell_on;
                default:
                    throw new IllegalArgumentException(
                            "Unsupported notification status [" + clientAlertStatus + "]"
                    );
            }
        }
    }

    @Override
    public final int getStatusColor(final Context context, final int clientAlertStatus, final int color) {
        if (NotificationPermissions.getNotificationStatus(context) == NotificationStatus2.DISABLED) {
            // Alpha 152 of 255 leaves the given colour about 60% opaque; for example opaque white
            // 0xFFFFFFFF becomes 0x98FFFFFF.
            return ColorUtils.setAlphaComponent(color, 152);
        } else {
            switch (clientAlertStatus) {
                case 0:
                case 10:
                    return ColorUtils.setAlphaComponent(color, 152);
                case 11:
                    // Status 11 ignores the card's text colour and uses opaque black.
                    return Color.BLACK;
                default:
                    throw new IllegalArgumentException(
                            "Unsupported notification status [" + clientAlertStatus + "]"
                    );
            }
        }
    }
}
