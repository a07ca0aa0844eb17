/*
 * Holds the list of request URLs in one public final field, which the constructor sets once,
 * keeping the list it is given.
 */
package unnamed;

import java.util.List;

/**
 * The AJAX requests a search result page made (stands for nested SearchRequestStats.AjaxRequest).
 */
public final class SearchRequestStats$AjaxRequest {
    public final List<String> urls;

    public SearchRequestStats$AjaxRequest(List<String> urls) {
        this.urls = urls;
    }
}
