/*
 * Callbacks for moving to foreground or background and for pausing or resuming a session.
 */
package unnamed;

public interface LifecycleListener {
  void onForeground();

  void onBackground();

  void onSessionPause();

  void onSessionResume();
}
