/*
 * Holds five counter strings that native code passes to page script, either filled from a
 * ClientInfo or set one by one.
 */
package ru.yandex.searchplugin.morda.web.models;

import unnamed.ClientInfo;

public class NativeToJsCountersData {
  private String mPlatform;
  private String mVersion;
  private String mScreen;
  private String mUuid;
  private String mExp;

  /**
   * Leaves all five fields null, for filling through the setters.
   */
  public NativeToJsCountersData() {
  }

  /**
   * The field names differ from their sources: platform takes osVersion, screen takes
   * hardwareInfo, uuid takes deviceIdentity and exp takes networkState. A null clientInfo throws
   * NullPointerException on the first read.
   */
  public NativeToJsCountersData(ClientInfo clientInfo) {
    mPlatform = clientInfo.osVersion;
    mVersion = clientInfo.appVersion;
    mScreen = clientInfo.hardwareInfo;
    mUuid = clientInfo.deviceIdentity;
    mExp = clientInfo.networkState;
  }

  public String getPlatform() {
    return mPlatform;
  }

  public void setPlatform(final String platform) {
    mPlatform = platform;
  }

  public String getVersion() {
    return mVersion;
  }

  public void setVersion(final String version) {
    mVersion = version;
  }

  public String getScreen() {
    return mScreen;
  }

  public void setScreen(final String screen) {
    mScreen = screen;
  }

  public String getUuid() {
    return mUuid;
  }

  public void setUuid(final String uuid) {
    mUuid = uuid;
  }

  public String getExp() {
    return mExp;
  }

  public void setExp(final String exp) {
    mExp = exp;
  }

}
