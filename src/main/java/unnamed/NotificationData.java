/*
 * Holds the data for one notification and serves it through the NotificationDataBase getters.
 * Title, content intent and result code are public fields set directly, while extras and actions
 * are only read here.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

public final class NotificationData extends NotificationDataBase {
    /**
     * Gives other code one shared NotificationDataCreator.
     */
    public static final NotificationDataFactory CREATOR = new NotificationDataCreator();
    public PendingIntent contentIntent;
    public int resultCode;
    private Bundle extras;
    private NotificationAction[] actions;
    public CharSequence title;

    @Override
    public final NotificationActionBase[] getActions() {
        return this.actions;
    }

    @Override
    public final int getResultCode() {
        return this.resultCode;
    }

    @Override
    public final PendingIntent getContentIntent() {
        return this.contentIntent;
    }

    @Override
    public final Bundle getExtras() {
        return this.extras;
    }

    @Override
    public final CharSequence getTitle() {
        return this.title;
    }
}
