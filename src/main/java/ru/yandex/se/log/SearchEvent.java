/*
 * A search event whose source accessors narrow the type to SearchSource.
 */
package ru.yandex.se.log;

public interface SearchEvent extends ApplicationEvent {

    SearchSource source();

    @Deprecated

    SearchSource getSource();
}
