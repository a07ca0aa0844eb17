/*
 * Creates chrome clients bound to an analytics sink, given directly or through a Provider.
 */
package unnamed;

import javax.inject.Provider;

public interface SearchChromeClientFactory {
    SearchChromeClient create(AnalyticsSink statsSink);

    SearchChromeClient create(Provider<AnalyticsSink> statsSource);
}
