/*
 * Declares the read side of a startup request statistics event: six long timings, a network
 * connection type and a request state, each with a deprecated get-prefixed twin.
 */
package ru.yandex.se.log;

public interface StartupRequestStatsEvent extends ApplicationEvent {
  long totalTime();
  @Deprecated long getTotalTime();
  
  long requestStartedTime();
  @Deprecated long getRequestStartedTime();
  
  long responseStartedTime();
  @Deprecated long getResponseStartedTime();
  
  long responseParseStartedTime();
  @Deprecated long getResponseParseStartedTime();
  
  long responseParseFinishedTime();
  @Deprecated long getResponseParseFinishedTime();
  
  long responseFinishedTime();
  @Deprecated long getResponseFinishedTime();
  
  NetworkConnectionType connection();
  @Deprecated NetworkConnectionType getConnection();
  
  RequestState state();
  @Deprecated RequestState getState();
}
