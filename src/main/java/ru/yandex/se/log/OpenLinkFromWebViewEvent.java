package ru.yandex.se.log;

/** Событие о переходе по ссылке внутри WebViev. */
public interface OpenLinkFromWebViewEvent extends UiEvent {
  /** \brief URI ссылки. */
  public String uri();
  
  /** @deprecated Use {@link #uri()} */
  @Deprecated
  public String getUri();
}
