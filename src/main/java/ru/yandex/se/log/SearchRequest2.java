package ru.yandex.se.log;

/**
 * Adds a 'domain' value to the fields inherited from SearchRequest.
 */
public interface SearchRequest2 extends SearchRequest {
 /**
  * Returns the value of the 'domain' parameter.
  */
  public String domain();

 /**
  * @deprecated use the 'domain()' method
  */
  @Deprecated public String getDomain();
}
