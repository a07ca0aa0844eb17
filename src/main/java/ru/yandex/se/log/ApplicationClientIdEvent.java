/*
 * Accessors that an application client-id event adds on top of ApplicationEvent: the install time
 * and four clid strings, each also with a deprecated get-prefixed twin.
 */
package ru.yandex.se.log;

public interface ApplicationClientIdEvent extends ApplicationEvent {
   public String appClid();
   public long appInstallTime();

   @Deprecated public String getAppClid();
   @Deprecated public long getAppInstallTime();
   @Deprecated public String getSearchBarClid();
   @Deprecated public String getStartupClid();
   @Deprecated public String getWidgetClid();

   public String searchBarClid();
   public String startupClid();
   public String widgetClid();
}
