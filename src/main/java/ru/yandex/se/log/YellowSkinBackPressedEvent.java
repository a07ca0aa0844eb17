/*
 * Back-pressed event that also exposes a back action, with a deprecated alias.
 */
package ru.yandex.se.log;

public interface YellowSkinBackPressedEvent extends BackPressedEvent {

  public YellowSkinBackAction backAction();

  @Deprecated
  public YellowSkinBackAction getBackAction();
}
