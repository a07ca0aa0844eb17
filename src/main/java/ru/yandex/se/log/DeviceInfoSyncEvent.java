/*
 * Declares the device values an event of this kind exposes, each through a plain accessor and a
 * deprecated get-prefixed twin that the implementation forwards to the plain one.
 */
package ru.yandex.se.log;

public interface DeviceInfoSyncEvent extends DeviceEvent {
  @Deprecated
  int getScreenWidth();

  int screenWidth();

  @Deprecated
  int getScreenHeight();

  int screenHeight();

  @Deprecated
  int getDpi();

  int dpi();

  @Deprecated
  String getManufacturer();

  String manufacturer();

  @Deprecated
  String getModel();

  String model();

  @Deprecated
  int getApiLevel();

  int apiLevel();

  @Deprecated
  String getPlatformVersion();

  String platformVersion();

  @Deprecated
  Platform getPlatform();

  Platform platform();
}
