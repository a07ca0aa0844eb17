/*
 * Client event whose source is narrowed to ApplicationSource, with a deprecated getter twin.
 */
package ru.yandex.se.log;

public interface ApplicationEvent extends ClientEvent {
   public ApplicationSource source();
   @Deprecated
   public ApplicationSource getSource();
}
