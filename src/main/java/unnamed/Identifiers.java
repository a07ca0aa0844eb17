/*
 * Read-only view of an identifier request's outcome: device id, uuid and error flag.
 */
package unnamed;

public interface Identifiers {
    String getDeviceId();
    String getUuid();
    boolean hasError();
}
