/*
 * Notification factory that extends the base push factory so the id of each incoming push is
 * attached to the notification's dismiss intent and logged as a delivery statistic. The id is read
 * by reflection from the parent's private mExtra bundle, whose "u" entry holds JSON with a push_id
 * field. onGenerateNotification caches the id in pushId. onSendDeliveryRequest reuses that cached
 * value or reads it again, then logs it with the current notification-permission state.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.arellomobile.android.push.utils.notification.AbsNotificationFactory;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

import ru.yandex.searchplugin.push.PushDismissedBroadcastReceiver;

final class PushNotificationFactory extends BaseNotificationFactory {
    private String pushId;

    @Override
    public final Notification onGenerateNotification(final PushData pushBundle) {
        final Notification notification = super.onGenerateNotification(pushBundle);
        // Any failure here leaves pushId as it was (null on first use), and the dismiss intent is
        // still set.
        try {
            pushId = getPushId();
        } catch (Exception e) {
        }
        notification.deleteIntent = PushDismissedBroadcastReceiver.createDismissIntent(getContext(), pushId);
        return notification;
    }

    @Override
    public final void onSendDeliveryRequest(final boolean doNotify, final PushData pushBundle) {
        try {
            // The id is read only when none is cached, so a value kept from an earlier
            // notification is reused.
            if (pushId == null) {
                pushId = getPushId();
            }
            new StringBuilder("Push received, id is = ").append(pushId);
            final StatLogger logger = LoggerRegistry.getStatLogger();
            final String pushIdCopy = pushId;
            final Context context = getContext();
            final Boolean flag;
            // Maps the permission state to a three-valued flag: ENABLED gives true, DISABLED gives
            // false, and any other state gives null.
            switch (NotificationPermissions.getNotificationStatus(context)) {
                case ENABLED:
                    flag = true;
                    break;

                case DISABLED:
                    flag = false;
                    break;

                default:
                    flag = null;
                    break;
            }
            logger.logStringFlagPair(pushIdCopy, flag);
        } catch (Exception e) {
        }
        // The superclass delivery request runs even when the id lookup or the logging above
        // throws.
        super.onSendDeliveryRequest(doNotify, pushBundle);
    }

    @Override
    public final void onPushHandle(final Activity activity) {
        super.onPushHandle(activity);
    }

    private String getPushId() throws IllegalAccessException, NoSuchFieldException, JSONException {
        // Reflection by private field name; if the field is missing, NoSuchFieldException is
        // thrown and both callers swallow it.
        final Field extraField = AbsNotificationFactory.class.getDeclaredField("mExtra");
        extraField.setAccessible(true);
        final Bundle bundle = (Bundle) extraField.get(this);
        String pushId;
        if (bundle == null) {
            pushId = null;
        } else {
            final String extra = bundle.getString("u");
            if (TextUtils.isEmpty(extra)) {
                pushId = null;
            } else {
                // getString throws JSONException when push_id is absent, so an extra without that
                // field yields no id.
                pushId = new JSONObject(extra).getString("push_id");
            }
        }
        return pushId;
    }
}
