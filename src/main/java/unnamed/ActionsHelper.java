/*
 * Recovers the action sequence numbers stored in a log slice's payload so that a rollback can
 * report each affected action. The payload is Base64-decoded unless the stored transform type is
 * 5. It is then decrypted when the transform built for that type is keyed or derived. Finally it
 * is parsed as JSON whose "logs" array holds objects with a "sequenceNumber" field.
 */
package unnamed;

import android.util.Base64;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.yandex.common.session.service.SliceLogInfo;

final class ActionsHelper {
    /**
     * Returns an empty list when the keys helper is missing or decryption throws. A JSON error
     * keeps whatever ids were read before it. Example:
     * {"logs":[{"sequenceNumber":7},{"sequenceNumber":9}]} yields [7, 9].
     */
    static ArrayList<Long> getActionsSequenceIds(SliceLogInfo info) {
        ArrayList result;
        KeysDbHelper keysDbHelper = KeysDbHelper.getInstance();
        if (keysDbHelper == null) {
            YLogger.warn("[YLogger:ActionsHelper]", "getActionsSequenceIds: KeysDBHelper.getInstance() returned null");
            result = new ArrayList();
        } else {
            int transformType = keysDbHelper.getTransformType();
            TransformFactory factory = TransformFactoryHolder.factory;
            ByteTransform transform = factory.forType(transformType).createTransform();
            byte[] data = info.data;
            if (transformType != 5) {
                // An invalid Base64 payload throws IllegalArgumentException out of this method,
                // and rollbackSliceLogs catches it.
                data = Base64.decode(data, Base64.NO_WRAP);
            }
            if (transform instanceof KeyedTransform || transform instanceof DerivedTransform) {
                try {
                    data = Compression.decrypt(data);
                } catch (RuntimeException e) {
                    YLogger.error("[YLogger:ActionsHelper]", e);
                    return new ArrayList();
                }
            }
            ArrayList<Long> ids = new ArrayList<>();
            if (data != null) {
                try {
                    // Decoded with the platform default charset.
                    String content = new String(data);
                    JSONArray logsArray = new JSONObject(content).getJSONArray("logs");
                    if (logsArray != null) {
                        for (int i = 0; i < logsArray.length(); ++i) {
                            JSONObject jsonObject = logsArray.getJSONObject(i);
                            if (jsonObject == null) {
                                continue;
                            }
                            long sequenceNumber = jsonObject.getLong("sequenceNumber");
                            ids.add(Long.valueOf(sequenceNumber));
                        }
                    }
                } catch (JSONException e) {
                    YLogger.error("[YLogger:ActionsHelper]", e);
                }
            }
            result = ids;
        }
        return result;
    }
}
