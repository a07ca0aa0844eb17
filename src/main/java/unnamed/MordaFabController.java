/*
 * Keeps the search_fab view's visibility in step with the search screen. Events from the event
 * bus, search starts, query focus and scroll callbacks all go through setShown, which stores the
 * wish and calls updateButton. updateButton is the one place that writes the visibility: it joins
 * that wish with isMordaEnabled() and the disable flag, both read anew on every call. resultsShown
 * remembers whether results are up, so losing focus or scrolling up can bring the button back only
 * when there is something to show it over.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.yandex.android.websearch.event.SearchContentViewEvent;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * The search screen's red button (search_fab): shown over the results pages when the home screen
 * is on, hidden while the query is edited or the results scroll down; a tap leaves for the home
 * screen.
 */
public final class MordaFabController implements SearchStartedListener {
    @Inject
    public AppPreferences preferences;
    @Inject
    public EventBus eventBus;

    /** Told by the results' scroll tracker, to hide the button on scroll and bring it back. */
    public final SuggestViewCallback callback = new SuggestViewCallback(this);
    public final FabObservable observable;
    public FabPreferenceObserver preferenceObserver;

    private final View button;
    private boolean resultsShown;
    private boolean shown;

    public MordaFabController(final Activity activity, final View.OnClickListener clickListener,
                              final StyleRegistry styleRegistry) {
        // Injection must come first: the FabObservable below takes preferences, and register and
        // updateButton need eventBus and preferences to be set.
        SearchComponents.getSearchComponent(activity).inject(this);
        observable = new FabObservable(preferences);
        button = activity.findViewById(R.id.search_fab);
        button.setOnClickListener(clickListener);
        eventBus.register(this);
        // shown is still false here, so the button starts GONE until results are reported.
        updateButton();
    }

    /** The results pages came or went (SearchPageController posts 1 when shown, 0 when hidden). */
    public void onEvent(final SearchContentViewEvent event) {
        // Any viewType other than 1 counts as results hidden, so 0 and 2 both hide the button.
        resultsShown = event.viewType == 1;
        setShown(resultsShown);
    }

    /** A new results page was opened. */
    @Override
    public void onSearchStarted() {
        resultsShown = true;
        setShown(true);
    }

    public void onQueryFocusChanged(final boolean hasFocus) {
        // Focus always hides the button; losing focus with resultsShown false keeps it GONE.
        setShown(!hasFocus && resultsShown);
    }

    /**
     * Calling this directly leaves resultsShown as it is, so a later scroll-up or loss of focus
     * falls back to resultsShown.
     */
    public void setShown(final boolean shown) {
        this.shown = shown;
        updateButton();
    }

    final void onScrollDown() {
        setShown(false);
    }

    final void onScrollUp() {
        setShown(resultsShown);
    }

    /** The home screen setting may have changed. */
    final void updateButton() {
        // All three must hold for VISIBLE; any one failing gives GONE, which also gives up the
        // button's layout space.
        button.setVisibility(shown && preferences.isMordaEnabled()
                && !ExperimentFlags.isDisableRedButton(button.getContext(), false) ? View.VISIBLE : View.GONE);
    }
}
