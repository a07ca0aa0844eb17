/*
 * Declares the read accessors a performance event adds to ApplicationPerformanceEvent: a launch
 * type, a connection type and nine long time values.
 */
package ru.yandex.se.log;

public interface ApplicationPerformanceEvent2 extends ApplicationPerformanceEvent {
  AppLaunchType launchType();
  NetworkConnectionType connection();
  long totalTime();
  long appOnCreateStartedTime();
  long appOnCreateFinishedTime();
  long mainActivityOnCreateStartedTime();
  long mainActivityOnCreateFinishedTime();
  long mordaActivityOnCreateStartedTime();
  long mordaActivityOnResumeStartedTime();
  long mordaActivityOmniboxShownTime();
  long mordaActivityFirstCardShownTime();

  /**
   * Each deprecated get-prefixed method returns the same value as its plain accessor; the
   * implementation forwards one to the other.
   */
  @Deprecated AppLaunchType getLaunchType();
  @Deprecated NetworkConnectionType getConnection();
  @Deprecated long getTotalTime();
  @Deprecated long getAppOnCreateStartedTime();
  @Deprecated long getAppOnCreateFinishedTime();
  @Deprecated long getMainActivityOnCreateStartedTime();
  @Deprecated long getMainActivityOnCreateFinishedTime();
  @Deprecated long getMordaActivityOnCreateStartedTime();
  @Deprecated long getMordaActivityOnResumeStartedTime();
  @Deprecated long getMordaActivityOmniboxShownTime();
  @Deprecated long getMordaActivityFirstCardShownTime();
}
