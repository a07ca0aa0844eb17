/*
 * Picks a notification compat implementation once, by platform API level. Helpers copy actions and
 * a big-content style into a notification builder.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;

public final class NotificationCompat {

    static CompatImpl IMPL;
    static {
        // Checks run from the highest level down, so the first match wins: API 18 gets
        // CompatImplApi16 and API 8 gets CompatImplBase.
        if (Build.VERSION.SDK_INT >= 21) {
            IMPL = new CompatImplApi21();
        } else if (Build.VERSION.SDK_INT >= 20) {
            IMPL = new CompatImplApi20();
        } else if (Build.VERSION.SDK_INT >= 19) {
            IMPL = new CompatImplApi19();
        } else if (Build.VERSION.SDK_INT >= 16) {
            IMPL = new CompatImplApi16();
        } else if (Build.VERSION.SDK_INT >= 14) {
            IMPL = new CompatImplApi14();
        } else if (Build.VERSION.SDK_INT >= 11) {
            IMPL = new CompatImplApi11();
        } else if (Build.VERSION.SDK_INT >= 9) {
            IMPL = new CompatImplApi9();
        } else {
            IMPL = new CompatImplBase();
        }
    }

    static void addActionsToBuilder(NotificationBuilderWithActions builder, ArrayList<NotificationAction> actions) {
        // Adds actions in list order; a null list throws NullPointerException.
        for (NotificationAction action : actions) {
            builder.addAction(action);
        }
    }

    static void addStyleToBuilder(NotificationBuilderAccessor builder, NotificationStyle style) {
        // A null style, or one that is none of the three checked types, leaves the builder
        // unchanged.
        if (style != null) {
            if (style instanceof BigTextStyle) {
                BigTextStyle bigTextStyle = (BigTextStyle) style;
                // Each branch copies the style's fields into the matching
                // JellybeanNotificationStyles helper, including the flag that records whether
                // summary text was set.
                JellybeanNotificationStyles.addBigTextStyle(builder, bigTextStyle.bigContentTitle,
                        bigTextStyle.summaryTextSet, bigTextStyle.summaryText, bigTextStyle.bigText);
            } else if (style instanceof InboxStyle) {
                InboxStyle inboxStyle = (InboxStyle) style;
                JellybeanNotificationStyles.addInboxStyle(builder, inboxStyle.bigContentTitle,
                        inboxStyle.summaryTextSet, inboxStyle.summaryText, inboxStyle.texts);
            } else if (style instanceof BigPictureStyle) {
                BigPictureStyle bigPictureStyle = (BigPictureStyle) style;
                JellybeanNotificationStyles.addBigPictureStyle(builder, bigPictureStyle.bigContentTitle,
                        bigPictureStyle.summaryTextSet, bigPictureStyle.summaryText, bigPictureStyle.picture,
                        bigPictureStyle.bigLargeIcon, bigPictureStyle.bigLargeIconSet);
            }
        }
    }
}
