/*
 * Handles a confirmation dialog for a submit checkbox preference. Only the positive button
 * performs the preference's original click; any other button leaves it unchanged.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.annotation.NonNull;

import ru.yandex.searchplugin.settings.SubmitCheckBoxPreference;

public final class SubmitPreferenceClickListener implements DialogInterface.OnClickListener {

    final SubmitCheckBoxPreference preference;

    public SubmitPreferenceClickListener(@NonNull final SubmitCheckBoxPreference preference) {
        this.preference = preference;
    }

    /**
     * The byte argument is ignored; this overload builds the same listener as the one-argument
     * constructor.
     */
    public SubmitPreferenceClickListener(@NonNull final SubmitCheckBoxPreference preference, final byte unused) {
        this(preference);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Negative, neutral and dismiss ids fall through with no effect, so the checkbox keeps its
        // previous state.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE: {
                SubmitCheckBoxPreference.performSuperClick(preference);
                break;
            }
        }
    }
}
