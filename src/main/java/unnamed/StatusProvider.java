/*
 * Read-only state of a logger: whether it is enabled, whether the user opted out, and the current
 * session id.
 */
package unnamed;

public interface StatusProvider {
  boolean isEnabled();

  String getSessionId();

  boolean isOptedOut();
}
