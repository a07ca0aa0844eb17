/*
 * Mutable holder for notification settings, filled through its fields and a few chaining setters.
 * build hands the whole builder to the shared Notifications.impl to create the Notification. The
 * when, icon and flags values are written straight into notificationObject, while the rest stay on
 * the builder.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.util.ArrayList;

public final class NotificationBuilder {
    public Context context;
    public Notification notificationObject;
    public ArrayList<NotificationAction> notificationDataList = new ArrayList<NotificationAction>();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    PendingIntent fullScreenIntent;
    public CharSequence subText;
    public int number;
    public ArrayList<String> people;
    RemoteViews contentView;
    public Bitmap largeIcon;
    public CharSequence contentInfo;
    int defaults;
    int priority;
    public boolean autoCancel;
    boolean localOnly;
    String groupKey;
    boolean groupSummary;
    String sortKey;
    String category;
    Bundle extras;
    boolean showWhen = true;
    boolean ongoing = false;
    int visibility = 0;
    public int color = 0;
    public NotificationStyle style;
    int progress;
    Notification notification;

    public NotificationBuilder(Context context) {
        this.notificationObject = new Notification();
        this.context = context;
        // The timestamp defaults to creation time until setWhen overrides it.
        this.notificationObject.when = System.currentTimeMillis();
        this.notificationObject.audioStreamType = -1;
        this.priority = 0;
        this.people = new ArrayList<String>();
    }

    public final NotificationBuilder setWhen(long m) {
        this.notificationObject.when = m;
        return this;
    }

    public final NotificationBuilder setSmallIcon(int i) {
        this.notificationObject.icon = i;
        return this;
    }

    public final void addFlags(int i) {
        // Flags are ORed in, so this can add bits but never clears ones already set.
        this.notificationObject.flags |= i;
    }

    public final Notification build() {
        final NotificationBuilderImpl impl = Notifications.impl;
        new NotificationStub();
        return impl.build(this);
    }

    public static CharSequence truncateText(CharSequence charSequence) {
        // Caps text at 5120 chars: a 6000-char string keeps its first 5120, while null or shorter
        // text returns unchanged.
        if (charSequence != null && charSequence.length() > 5120) {
            charSequence = charSequence.subSequence(0, 5120);
        }
        return charSequence;
    }
}
