/*
 * SearchPreferences variant that routes the auto-update and compression flags through
 * SettingsOverrides.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public final class InvertedSettings extends SearchPreferences {
    InvertedSettings(Context context, CallFactory callFactory, StubFeature stubFeature, ExecutorService executorService) {
        super(context, callFactory, stubFeature, executorService);
    }

    @Override
    public final boolean isAutoUpdate() {
        // The stored flag goes in negated and the answer comes out negated: a stored true is
        // passed as false, and a helper answer of false yields true. isCompressed below works the
        // same way.
        return !SettingsOverrides.isAutoUpdateDisabled(this.appContext, !super.isAutoUpdate());
    }

    @Override
    public final boolean isCompressed() {
        return !SettingsOverrides.isCompressionDisabled(this.appContext, !super.isCompressed());
    }
}
