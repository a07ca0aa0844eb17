/*
 * Battery event subtype adding a float level, plus its deprecated getter alias.
 */
package ru.yandex.se.log;

public interface BatteryLevelChangedEvent extends BatteryEvent {
  float level();
  
  @Deprecated public float getLevel();
}
