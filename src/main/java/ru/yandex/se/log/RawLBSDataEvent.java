/*
 * Read contract for raw LBS data events: it adds eight values to ApplicationEvent, each with a
 * plain accessor and a deprecated get-prefixed twin that the implementation forwards to the same
 * value.
 */
package ru.yandex.se.log;

public interface RawLBSDataEvent extends ApplicationEvent {
  int locationAreaCode();

  int clientId();

  int mobileCountryCode();

  int mobileNetworkCode();

  int db();

  String wifis();

  String singleWifiPointDelimiter();

  String internalWifiDelimiter();

  @Deprecated
  int getLocationAreaCode();

  @Deprecated
  int getClientId();

  @Deprecated
  int getMobileCountryCode();

  @Deprecated
  int getMobileNetworkCode();

  @Deprecated
  int getDb();

  @Deprecated
  String getWifis();

  @Deprecated
  String getSingleWifiPointDelimiter();

  @Deprecated
  String getInternalWifiDelimiter();
}
