/*
 * Mutable holder for client details that StatSender.collectInfo fills in as strings.
 */
package unnamed;

public final class ClientInfo {
  public String osVersion;
  public String appVersion;
  public String hardwareInfo;
  public String deviceIdentity;
  public String networkState;
}
