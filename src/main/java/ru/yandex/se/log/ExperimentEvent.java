/*
 * Application event naming an experiment and whether it is enabled.
 */
package ru.yandex.se.log;

public interface ExperimentEvent extends ApplicationEvent {
  String experimentName();

  boolean enabled();

  @Deprecated
  String getExperimentName();

  @Deprecated
  boolean getEnabled();
}
