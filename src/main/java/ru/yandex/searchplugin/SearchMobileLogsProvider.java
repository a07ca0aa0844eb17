/*
 * Makes the shared mobile logs provider available under this package, adding no behavior of its
 * own.
 */
package ru.yandex.searchplugin;

import ru.yandex.common.session.MobileLogsProvider;

public class SearchMobileLogsProvider extends MobileLogsProvider {
}
