/*
 * Device event type that adds a Version, with a deprecated getLibVersion alias.
 */
package ru.yandex.se.log;

public interface LoggerLibVersionEvent extends DeviceEvent {
    
    Version libVersion();
    
    @Deprecated
    Version getLibVersion();
}
