/*
 * Immutable identity triple; the shorter constructors fill the missing values with null.
 */
package unnamed;

/**
 * Who the client is: the uuid and device id the startup server gave, and the signed-in account's
 * uid. Empty until the startup answer arrives.
 */
public final class IdentityInfo {
    public final String uuid;
    public final String deviceId;
    public final String uid;

    public IdentityInfo() {
        this(null, null);
    }

    public IdentityInfo(String uuid, String deviceId) {
        this(uuid, deviceId, null);
    }

    public IdentityInfo(String uuid, String deviceId, String uid) {
        this.uuid = uuid;
        this.deviceId = deviceId;
        this.uid = uid;
    }

    public boolean isValid() {
        // uid is not required: a signed-out client with a uuid and a device id is valid, while the
        // empty constructor gives an invalid instance.
        return uuid != null && deviceId != null;
    }
}
