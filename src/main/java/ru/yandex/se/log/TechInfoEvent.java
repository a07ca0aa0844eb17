/*
 * Declares the severity, component and message a device tech event exposes, each with a deprecated
 * getter twin.
 */
package ru.yandex.se.log;

public interface TechInfoEvent extends DeviceEvent {
  public TechEventSeverity severity();
  public String component();
  public String message();

    @Deprecated
  public TechEventSeverity getSeverity();

    @Deprecated
  public String getComponent();

    @Deprecated
  public String getMessage();


}
