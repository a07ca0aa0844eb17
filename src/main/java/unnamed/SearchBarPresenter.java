package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.view.View;
import android.view.ViewTreeObserver;

public abstract class SearchBarPresenter implements DrawerSearchListener {
    final Activity activity;
    View searchBar;

    final AppPreferences config;
    private final StubFeature preferences;
    private final SpeechLauncher eventLogger;
    private final InstantSearchHost panelListener;

    private boolean expanded = false;
    private boolean focused = false;
    private boolean isLandscape;
    private boolean isQueryEmpty = true;
    private int offsetY = 0;

    public SearchBarPresenter(final StubFeature preferences, final AppPreferences config, final Activity activity,
                              final InstantSearchHost panelListener, final SpeechLauncher eventLogger) {
        this.activity = activity;
        this.preferences = preferences;
        this.panelListener = panelListener;
        this.eventLogger = eventLogger;
        this.config = config;
    }

    @Override
    public final void onDrawerOpened(final DrawerLayout drawerLayout, final int orientation) {
        searchBar = drawerLayout.findViewById(R.id.secondary_search_scroll_layout);
        isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        searchBar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public final boolean onPreDraw() {
                if (searchBar.getHeight() > 0) {
                    searchBar.getViewTreeObserver().removeOnPreDrawListener(this);
                    animateSearchBar(false);
                }
                return true;
            }
        });
        searchBar.findViewById(R.id.search_image).setOnClickListener(ImageSearchClickListener.create(this));
    }
    
    private void animateSearchBar(boolean animate) {
        if (searchBar != null && searchBar.getHeight() != 0) {
            if (expanded && !isLandscape && isQueryEmpty) {
                searchBar.setVisibility(View.VISIBLE);
                panelListener.showSuggestions();
                searchBar.setY(offsetY);
                searchBar.animate().setStartDelay(200L).translationYBy(-searchBar.getHeight()).setDuration(200L).start();
            } else {
                if (animate) {
                    searchBar.animate().setStartDelay(200L).translationYBy(searchBar.getHeight()).setDuration(200L).start();
                } else {
                    searchBar.setVisibility(View.INVISIBLE);
                }
                panelListener.hideSuggestions();
            }
        }
    }

    @Override
    public final void onDrawerStateChanged(final int offsetY, final boolean expanded) {
        if (isAvailable() && (this.offsetY != offsetY || this.expanded != expanded)) {
            this.offsetY = offsetY;
            this.expanded = expanded;
            animateSearchBar(false);
        }
    }

    @Override
    public final void onDrawerSlide(final int orientation) {
        if (isAvailable()) {
            boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;

            if (this.isLandscape != isLandscape) {
                this.isLandscape = isLandscape;
                animateSearchBar(false);
            }
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence text, final int start, final int count, final int after) { }

    @Override
    public void onTextChanged(final CharSequence text, final int start, final int before, final int count) { }

    @Override
    public void afterTextChanged(final Editable editable) {
        if (isAvailable()) {
            if (editable.length() > 0) {
                if (isQueryEmpty) {
                    isQueryEmpty = false;
                    animateSearchBar(true);
                }
            } else if (!isQueryEmpty) {
                isQueryEmpty = true;
                animateSearchBar(true);
            }
        }
    }

    @Override
    public final void setFocused(boolean focused) {
        if (isAvailable() && this.focused != focused) {
            this.focused = focused;
            if (focused && !isQueryEmpty) {
                isQueryEmpty = true;
                animateSearchBar(true);
            }
        }
    }

    @Override
    public final void onSearchFocus() {
        if (isAvailable()) {
            searchBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onSearchClear() {
        if (isAvailable()) {
            searchBar.setVisibility(View.VISIBLE);
        }
    }

    protected abstract boolean isAvailable();
}
