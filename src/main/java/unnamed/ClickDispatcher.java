/*
 * Single click listener for the home fragment, routed by view id. The microphone and the voice
 * search container each log an omnibox view and then open voice or text search in the parent, and
 * the error screen's retry button reloads the cards. Clicks on any other view do nothing.
 */
package unnamed;

import android.view.View;

import ru.yandex.se.log.OmniboxViewType;
import ru.yandex.se.log.ScopeType;

final class ClickDispatcher implements View.OnClickListener {
    private final MordaFragmentFactory fragment;

    private ClickDispatcher(final MordaFragmentFactory fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(final MordaFragmentFactory fragment) {
        return new ClickDispatcher(fragment);
    }

    @Override
    public final void onClick(final View view) {
        final boolean isMicrophone = view.getId() == R.id.microphone;
        if (isMicrophone || view.getId() == R.id.voicesearch_fragment) {
            final OmniboxViewType inputType;
            // The logged type follows the view: the microphone gives VOICESEARCH, the container
            // gives SEARCHLINE.
            if (isMicrophone) {
                inputType = OmniboxViewType.VOICESEARCH;
            } else {
                inputType = OmniboxViewType.SEARCHLINE;
            }
            LoggerRegistry.getStatLogger().logScopeOmniboxView(ScopeType.MORDA, inputType);

            // The parent fragment must be a TabsHost, or the cast throws ClassCastException.
            if (isMicrophone) {
                ((TabsHost) fragment.getParentFragment()).onPhraseDetected();
            } else {
                ((TabsHost) fragment.getParentFragment()).showSearch();
            }
        } else if (view.getId() == R.id.error_retry) {
            fragment.cardsLoadListener.refresh();
        }
    }
}
