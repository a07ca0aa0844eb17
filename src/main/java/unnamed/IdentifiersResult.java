/*
 * Immutable identifier outcome. It is built either with both ids and error code 0, or with an
 * error code and message and null ids.
 */
package unnamed;

final class IdentifiersResult implements Identifiers {
    private final String deviceId;
    private final String uuid;
    private final int errorCode;
    private final String errorMessage;

    public IdentifiersResult(String deviceId, String uuid) {
        this.deviceId = deviceId;
        this.uuid = uuid;
        this.errorCode = 0;
        this.errorMessage = "Identifiers received";
    }

    public IdentifiersResult(int errorCode, String errorMessage) {
        this.deviceId = null;
        this.uuid = null;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final String getUuid() {
        return this.uuid;
    }

    /**
     * Only code 0 counts as success, so hasError depends on the code alone, not on whether the ids
     * are null.
     */
    public final boolean hasError() {
        return this.errorCode != 0;
    }
}
