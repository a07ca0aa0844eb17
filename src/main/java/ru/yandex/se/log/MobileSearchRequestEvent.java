/*
 * Adds the search query accessor, and its deprecated get-prefixed alias, to application events.
 */
package ru.yandex.se.log;

public interface MobileSearchRequestEvent extends ApplicationEvent {
	public String searchQuery();
	
	@Deprecated
	public String getSearchQuery();
}
