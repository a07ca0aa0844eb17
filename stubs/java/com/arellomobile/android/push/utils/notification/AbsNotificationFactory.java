/* Stand-in for the push SDK's notification factory base, which can't be had: builds a plain notification from the push's extras. */
package com.arellomobile.android.push.utils.notification;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.os.Bundle;

import unnamed.PushData;

public abstract class AbsNotificationFactory {
    private Context mContext;
    private Bundle mExtra;

    public final void setContext(Context context) {
        mContext = context;
    }

    public final Context getContext() {
        return mContext;
    }

    public Notification onGenerateNotification(PushData pushData) {
        mExtra = pushData.extras;
        return new Notification.Builder(mContext)
                .setContentTitle(pushData.title)
                .setContentText(pushData.message)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .build();
    }

    public void onSendDeliveryRequest(boolean doNotify, PushData pushData) {
        mExtra = pushData.extras;
    }

    public void onPushHandle(Activity activity) {
    }
}
