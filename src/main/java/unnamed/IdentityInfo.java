package unnamed;

import android.text.TextUtils;

/**
 * The app's identity towards the servers: its uuid and device id, valid once both are known.
 */
public final class IdentityInfo {
    public final String uuid;
    public final String deviceId;

    public IdentityInfo(String uuid, String deviceId) {
        this.uuid = uuid;
        this.deviceId = deviceId;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(deviceId);
    }
}
