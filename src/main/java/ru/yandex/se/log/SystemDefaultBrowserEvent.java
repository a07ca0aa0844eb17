/*
 * Declares the two extra fields a system-default-browser UI event carries, plus deprecated getter
 * forms.
 */
package ru.yandex.se.log;

public interface SystemDefaultBrowserEvent extends UiEvent {
  public String packageName();
  public SystemDefaultBrowserType hasDefaultBrowser();

    @Deprecated
  public String getPackageName();

    @Deprecated
  public SystemDefaultBrowserType getHasDefaultBrowser();


}
