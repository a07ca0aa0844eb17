/*
 * Looks up a fresh value on each get(): the one ClidResolver.getClidForType returns for a fixed
 * application string and ClidManager.DEFAULT_TYPE.
 */
package unnamed;

import javax.inject.Provider;

final class SearchPluginIdProvider implements Provider {

    SearchPluginIdProvider(StartupController controller) {
        this.controller = controller;
    }

    @Override
    public Object get() {
        ClidResolverHolder.getInstance();
        return ClidResolver.getClidForType("ru.yandex.searchplugin", ClidManager.DEFAULT_TYPE);
    }

    final StartupController controller;
}
