/*
 * Writes one client event as a row into the mob_logs table of a logging content provider, and only
 * for the provider that belongs to the calling app's own package. buildValues turns the event into
 * column values: it serializes the event to JSON and derives a readable sender label from the
 * event's source. onProviderCall then inserts those values through the given ContentResolver. Any
 * failure while inserting is logged and reported as an error tech event instead of being thrown to
 * the caller.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.BaseSource;
import ru.yandex.se.log.ClientEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventJsonSerializer;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.TechEventSeverity;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;

public final class ClientEventPayload<T> extends ProviderCallbacks {
    /**
     * Fixed at construction and written unchanged on each matching provider call.
     */
    private final ClientEvent event;

    public ClientEventPayload(ClientEvent event) {
        this.event = event;
    }

    @Override
    public final void onProviderCall(Context clientContext, ProviderInfo provider, ContentResolver context, int providerNumber, int totalProviders) {
        YLogger.debug("[YLogger:PutActionOperation]", "PutActionOperation.operateOnSingleProvider,package:[" + provider.packageName + "], context:[" + clientContext.getPackageName() + "]");
        // Providers from other packages are skipped entirely, so only the app's own provider
        // receives the row.
        boolean selfPresent = provider.packageName.equals(clientContext.getPackageName());
        try {
            if (selfPresent) {
                String logItemsUri = "content://" + provider.authority + "/mob_logs";
                Uri uri = Uri.parse(logItemsUri);
                YLogger.debug("[YLogger:PutActionOperation]", "uri:" + uri);
                ContentValues values = buildValues(event);
                YLogger.debug("[YLogger:PutActionOperation]", "values:" + values.toString());
                // insert may return null; that is only logged and is not treated as a failure.
                Uri added = context.insert(uri, values);
                YLogger.debug("[YLogger:PutActionOperation]", "inserted log row: " +
                        (added == null ? "null" : added.buildUpon().toString())
                );
            }
        } catch (Exception e) {
            YLogger.error("[YLogger:PutActionOperation]", "fail to write local db ", e);
            YLogger.reportTechEvent(TechEventSeverity.ERROR, "[YLogger:PutActionOperation]", e.getMessage());
        }
    }

    /**
     * Builds the row. size is the JSON length in chars and is set only when serialization worked.
     * state 0 is the same value a rollback restores to mark logs for sending again. version is
     * always "1".
     */
    private static <T extends ClientEvent> ContentValues buildValues(T clientEvent) {
        ContentValues values = new ContentValues();
        String json = null;
        try {
            json = EventJsonSerializer.SERIALIZER.serialize(clientEvent);
        } catch (Exception e) {
            YLogger.error("[YLogger:PutActionOperation]", e);
        }
        // When serialization failed, json stays null: the size column is left out and json is
        // stored as null.
        if (json != null) {
            values.put("size", json.length());
        }
        values.put("state", 0);
        values.put("ts", clientEvent.getTimeContext().getTimestamp().getTimestamp());
        values.put("sequence_id", clientEvent.getSequenceNumber());
        values.put("type", clientEvent.getType().name());
        // Stays "unknown" when the source is missing, is of another type, or carries no usable id.
        String sender = "unknown";
        if (clientEvent != null && clientEvent.getSource() != null) {
            BaseSource source = clientEvent.getSource();
            if (source instanceof ApplicationSource) {
                Application app = ((ApplicationSource) source).getApplication();
                if (app != null) {
                    // For example, an application named app with major version 3 gives the sender
                    // "app:3".
                    sender = app.getName() + ":" + app.getVersion().getMajorVersion();
                }
            } else if (source instanceof SysSource) {
                UserId userId = ((SysSource) source).getSender();
                PlatformId platformId = userId.getPid();
                DeviceId deviceId = userId.getDid();
                UniversalUserId uuid = userId.getUuid();
                // For a system source the first present id wins, in the order platform id, device
                // id, universal user id; with no platform id but a device id d1 the sender is
                // "deviceId:d1".
                if (platformId != null && platformId.getPlatformId() != null) {
                    sender = "platformId:" + platformId.getPlatformId();
                } else if (deviceId != null && deviceId.getDeviceId() != null) {
                    sender = "deviceId:" + deviceId.getDeviceId();
                } else if (uuid != null && uuid.getUniversalUserId() != null) {
                    sender = "uuid:" + uuid.getUniversalUserId();
                }
            }
        }
        values.put("sender", sender);
        values.put("version", "1");
        values.put("json", json);
        return values;
    }
}
