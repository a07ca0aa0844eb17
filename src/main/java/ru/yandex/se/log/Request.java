/*
 * Extends BaseRequest with ten request attributes: parent request, location, experiment, app
 * version, platform, time zone, locale, region id, internal flag and referer. Each one is paired
 * with a deprecated get-prefixed accessor.
 */
package ru.yandex.se.log;

public interface Request extends BaseRequest {
  RequestId parentRequestId();
  @Deprecated
  RequestId getParentRequestId();
  Location location();
  @Deprecated
  Location getLocation();
  Experiment experiment();
  @Deprecated
  Experiment getExperiment();
  Version appVersion();
  @Deprecated
  Version getAppVersion();
  Platform platform();
  @Deprecated
  Platform getPlatform();
  TimeZone timezone();
  @Deprecated
  TimeZone getTimezone();
  Locale locale();
  @Deprecated
  Locale getLocale();
  int regionId();
  @Deprecated
  int getRegionId();
  boolean internal();
  @Deprecated
  boolean getInternal();
  String referer();
  @Deprecated
  String getReferer();
}
