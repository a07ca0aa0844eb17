/*
 * Dagger factory that returns the module's provideLauncher result on each get. It throws
 * NullPointerException if the module returns null, because the provider method is not marked
 * nullable.
 */
package unnamed;

import dagger.internal.Factory;

public final class SpeechLauncherProviderFactory implements Factory {
    private final SpeechLauncherProvider module;

    @Override
    public final Object get() {
        SpeechLauncher provideLauncher = this.module.provideLauncher();
        if (provideLauncher != null) {
            return provideLauncher;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    private SpeechLauncherProviderFactory(SpeechLauncherProvider module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<SpeechLauncher> create(SpeechLauncherProvider module) {
        return new SpeechLauncherProviderFactory(module);
    }
}
