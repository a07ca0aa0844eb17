/*
 * Runs the home screen: a card feed with a search panel, a drawer, a loading spinner, an error
 * view and pull-to-refresh. Card data arrives through the CardsDisplay callbacks onCardsLoaded,
 * onCardsUpdated and onResult from activityObserver, which this activity listens to between
 * onStart and onStop; those callbacks switch which of the recycler, spinner and error view is
 * visible. A search intent forwarded in the launch or new intent is relaunched once as
 * SearchActivity, and returningFromSearch suppresses some statistics until that search returns.
 * Local broadcasts on INTENT_FILTER_OPEN_ACTIVITY let other code open search, voice search, an
 * in-app web view or the yellow-skin browser while the activity is started. Location and audio
 * permission results trigger a card refresh or reopen voice search, and lifecycleListeners, filled
 * by the card adapter, are notified when location becomes available.
 */
package ru.yandex.searchplugin.morda;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.Toast;

import com.yandex.android.websearch.QueryArgs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import ru.yandex.common.location.LocationProvider;
import ru.yandex.se.log.AppLaunchType;
import ru.yandex.se.log.MordaErrorMessageType;
import ru.yandex.se.log.OmniboxViewType;
import ru.yandex.se.log.ScopeType;
import ru.yandex.searchplugin.ActivityWithExitAnimation;
import ru.yandex.searchplugin.R;
import ru.yandex.searchplugin.SearchActivity;
import ru.yandex.searchplugin.browser.YellowSkinStyle;
import ru.yandex.searchplugin.omnibox.VoiceSearchView;
import ru.yandex.searchplugin.view.IndeterminateArcProgressView;
import ru.yandex.searchplugin.welcome.WelcomeFragment;
import ru.yandex.viewport.Card;

import unnamed.AppLaunchEvent;
import unnamed.AppLaunchTracker;
import unnamed.AnalyticsInitializer;
import unnamed.BrowserIntents;
import unnamed.CardActivityHost;
import unnamed.CardAdapter;
import unnamed.CardClassListener;
import unnamed.CardItem;
import unnamed.CardsDisplay;
import unnamed.CardsLoadListener;
import unnamed.DoneCallback;
import unnamed.DrawerHandle;
import unnamed.DrawerHelper;
import unnamed.FragmentCallback;
import unnamed.ImageViewLoader;
import unnamed.ListenerRegistry;
import unnamed.LocationPermissions;
import unnamed.LocationState;
import unnamed.LoggerRegistry;
import unnamed.MordaControl;
import unnamed.NetworkUtils;
import unnamed.PermissionManager;
import unnamed.PermissionStatus;
import unnamed.PermissionChecker;
import unnamed.PermissionUtils;
import unnamed.ServicesOpener;
import unnamed.PhraseListener;
import unnamed.PhraseSpotterController;
import unnamed.PushSubscriptionApi;
import unnamed.SearchComponents;
import unnamed.SearchRequestListener;
import unnamed.SpeechKitHelper;
import unnamed.StartupProgress;
import unnamed.StubErrorView;
import unnamed.TabletUtils;
import unnamed.TaskCallback;
import unnamed.ToastUtils;
import unnamed.ViewUtils2;
import unnamed.WebViewContent;
import unnamed.WelcomeFragmentConsumer;

public class MordaActivity extends ActivityWithExitAnimation implements SearchRequestListener,
        FragmentCallback, CardsDisplay, DrawerHandle, PhraseListener, WelcomeFragmentConsumer,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Thirty minutes, i.e. 1,800,000 ms; onStart calls cardsAdapter.stop() when the activity
     * stayed stopped longer than this.
     */
    private static final long refreshIntervalMillis = TimeUnit.MINUTES.toMillis(30);
    private View searchLineView;
    private MordaCardsRecyclerView cardsRecyclerView;
    private View searchPanelView;
    private View voiceSearchButton;
    private View loadingView;
    private StubErrorView errorViewHolder;
    private ImageView backgroundImage;
    /**
     * Set at construction so the first onStart sees a gap near zero and leaves the adapter alone;
     * onStop overwrites it. elapsedRealtime is monotonic and counts deep sleep, so changing the
     * wall clock does not affect the interval check.
     */
    private long lastStopTime = SystemClock.elapsedRealtime();
    private SingleSwipeRefreshLayout swipeRefreshLayout;
    private VoiceSearchView voiceSearchView;
    @Inject
    public CardsLoadListener activityObserver;
    @Inject
    public StartupProgress startupProgress;
    @Inject
    public ListenerRegistry adapterRegistry;
    @Inject
    public MordaControl mordaStateManager;
    @Inject
    public ServicesOpener  servicesOpener;
    @Inject
    public PermissionManager permissionsHandler;
    @Inject
    public PhraseSpotterController voiceSearchController;
    @Inject
    public ExecutorService backgroundExecutor;
    @Inject
    public TaskCallback viewportCards;
    @Inject
    public LocationProvider locationProvider;
    @Inject
    public PushSubscriptionApi visibilityTracker;
    @Inject
    public AppLaunchTracker metricaReporter;

    /**
     * Filled and emptied by the card adapter through the CardActivityHost below; each entry gets
     * onDone() from refreshOnPermissionGranted, and the list is cleared in onDestroy.
     */
    final List<DoneCallback> lifecycleListeners = new ArrayList<>();

    private CardAdapter cardsAdapter;
    /**
     * Starts as BLOCKED but is overwritten at the end of onCreate; onPause and onResume keep
     * re-reading it so a grant made while paused (for example in system settings) is seen as a
     * change on resume.
     */
    private int locationPermissionState = LocationState.BLOCKED;
    /**
     * Kept in the saved state so a recreated activity does not launch the same forwarded search
     * intent a second time.
     */
    private boolean searchIntentConsumed = false;
    /**
     * True from forwarding a search intent until onActivityResult; while true, the morda-shown and
     * morda-error statistics are skipped.
     */
    private boolean returningFromSearch = false;
    /**
     * Set only on a fresh creation (no saved state), so the omnibox-shown launch event is marked
     * at the first onResume and not after a recreation.
     */
    private boolean omniboxShownPending = false;

    @Override
    public final void onPhraseDetected() {
        // Voice search from the spotted phrase starts only when no overlay fragment covers the
        // cards.
        if (isNoFragmentShown()) {
            openSearchActivity(true, null, false);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first: every @Inject field, starting with metricaReporter on the
        // next line, is null until then.
        SearchComponents.getSearchComponent(this).inject(this);
        metricaReporter.markEvent(AppLaunchEvent.MORDA_ACTIVITY_ON_CREATE_STARTED, AppLaunchType
                .WARMSTART);
        setContentView(R.layout.activity_morda);
        // The startup background and progress colour are set only while the startup screen is
        // still pending. enable makes this run once across activities.
        if (startupProgress.isSupported()) {
            startupProgress.enable();
            ((IndeterminateArcProgressView) findViewById(R.id.indeterminate_progress)).setArcColor
                    (-1);
            backgroundImage = (ImageView) findViewById(R.id.background_image);
            backgroundImage.setBackgroundResource(R.drawable.startup_background);
            backgroundImage.setVisibility(View.VISIBLE);
            ViewUtils2.setupDecorView(getWindow().getDecorView(), null);
            // The startup image is loaded on backgroundExecutor rather than the UI thread;
            // ImageViewLoader gets the startup progress and the view to fill.
            backgroundExecutor.execute(new ImageViewLoader(startupProgress, this.backgroundImage));
        }
        // The host gives the adapter this activity and lets cards subscribe to lifecycleListeners;
        // savedInstanceState lets the adapter restore what saveState wrote in onSaveInstanceState.
        this.cardsAdapter = new CardAdapter(new CardActivityHost() {
            @Override
            public final Activity getActivity() {
                return MordaActivity.this;
            }

            @Override
            public final void addListener(DoneCallback DoneCallback) {
                lifecycleListeners.add(DoneCallback);
            }

            @Override
            public final void removeListener(DoneCallback DoneCallback) {
                lifecycleListeners.remove(DoneCallback);
            }
        }, savedInstanceState);
        this.cardsAdapter.cardClassListener = new CardClassListener() {
            // Per creation of the activity, the first-card launch event is marked once; every
            // bound card class is still forwarded to mordaStateManager.
            private boolean firstCardPending = true;
            @Override
            public final void onCardClassBound(final Class<? extends Card> cardClass) {
                if (firstCardPending) {
                    metricaReporter.markEvent(AppLaunchEvent.MORDA_ACTIVITY_FIRST_CARD_IS_SHOWN);
                    firstCardPending = false;
                }
                mordaStateManager.setCardClass(cardClass);
            }
        };
        // A restored activity reads the consumed flag back (default false); only a fresh start
        // marks the omnibox event as pending.
        if (savedInstanceState != null) {
            searchIntentConsumed = savedInstanceState.getBoolean(STATE_CONSUMED_SEARCH_INTENT, false);
        } else {
            omniboxShownPending = true;
        }
        Intent searchIntent;
        final Intent intent = getIntent();
        // The forwarded search intent is launched only when present and not yet consumed; removing
        // the extra from getIntent also stops a later read of the same intent from finding it.
        if (intent != null && (searchIntent = intent.getParcelableExtra(EXTRA_SEARCH_INTENT)) !=  null
                && !searchIntentConsumed) {
            searchIntentConsumed = true;
            getIntent().removeExtra(EXTRA_SEARCH_INTENT);
            // The copy is retargeted to SearchActivity, and QueryArgs' class loader is set so its
            // parcelable extras can be unparcelled. Flags are reset to 0 so the original intent's
            // flags do not carry over, and overridePendingTransition(0, 0) makes the jump to
            // search without animation.
            searchIntent = new Intent(searchIntent);
            searchIntent.setClass(this, SearchActivity.class);
            searchIntent.setExtrasClassLoader(QueryArgs.class.getClassLoader());
            searchIntent.putExtra("EXTRA_FROM_MORDA", true);
            searchIntent.putExtra("EXTRA_FORCE_PROCEED_TO_MORDA", false);
            searchIntent.setFlags(0);
            startActivityForResult(searchIntent, 0);
            overridePendingTransition(0, 0);
            returningFromSearch = true;
        } else {
            returningFromSearch = false;
        }
        drawerController = DrawerHelper.attach(((DrawerLayout) findViewById(R.id.drawer_layout)), null);
        searchPanelView = findViewById(R.id.searchPanel);
        // The panel starts hidden and is shown later through setOmniboxVisible.
        searchPanelView.setVisibility(View.GONE);
        voiceSearchView = (VoiceSearchView) searchPanelView.findViewById(R.id.mordaVoiceSearchView);
        searchLineView = searchPanelView.findViewById(R.id.morda_search_line);
        voiceSearchButton = searchPanelView.findViewById(R.id.morda_search_voice_icon);
        searchPanelView.findViewById(R.id.drawer_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                drawerController.toggle();
            }
        });
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        searchPanelView.findViewById(R.id.morda_text_search_button).setVisibility(View.INVISIBLE);
        searchLineView.setVisibility(View.VISIBLE);
        searchPanelView.setOnClickListener(clickListener);
        // The voice button is wired only when SpeechKit is initialized; otherwise its whole
        // wrapper is removed from the layout.
        if (SpeechKitHelper.isInitialized()) {
            searchPanelView.findViewById(R.id.morda_voice_search_button).setOnClickListener(clickListener);
        } else {
            searchPanelView.findViewById(R.id.morda_voice_search_button_wrapper).setVisibility(View.GONE);
        }
        loadingView = findViewById(R.id.indeterminate_progress);
        // The error layout stays an unexpanded ViewStub until onResult inflates it.
        errorViewHolder = new StubErrorView((ViewStub) findViewById(R.id.error_stub));
        cardsRecyclerView = (MordaCardsRecyclerView) findViewById(R.id.cards_recycler_view);
        // Lets RecyclerView skip relayout of itself when adapter contents change, which holds only
        // if its size never depends on the items.
        cardsRecyclerView.setHasFixedSize(true);
        cardsRecyclerView.setAdapter(cardsAdapter);
        // Paired with removeListener in onDestroy.
        this.adapterRegistry.addListener(this.cardsAdapter);
        cardsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Logs onSearchStart once at the start of a drag; any other state re-arms it. For
            // example, DRAGGING logs and disarms, SETTLING or IDLE re-arms, and the next DRAGGING
            // logs again.
            private boolean tracked = true;

            @Override
            public final void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && tracked) {
                    LoggerRegistry.getStatLogger().onSearchStart();
                    tracked = false;
                } else {
                    tracked = true;
                }
            }
        });
        // Restoring the visibility matters because onCardsLoaded, onCardsUpdated and onResult
        // branch on the recycler's current visibility; without saved state it keeps its layout
        // value.
        if (savedInstanceState != null) {
            int visibility = savedInstanceState.getInt(STATE_RECYCLER_VIEW_VISIBILITY,
                    View.GONE);
            cardsRecyclerView.setVisibility(visibility);
        }
        // This activity is the recycler's omnibox listener; setOmniboxVisible below shows or hides
        // the search panel in response.
        cardsRecyclerView.setOnTopOmniboxHiddenListener(this);
        swipeRefreshLayout = (SingleSwipeRefreshLayout) findViewById(R.id.cards_swipe_container);
        swipeRefreshLayout.setOnRefreshListener(this);
        //Setup refresh progress bar
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh_color_first, R.color.refresh_color_second,
                R.color.refresh_color_third, R.color.refresh_color_fourth);
        // servicesOpener is registered in onResume, unregistered in onPause and released in
        // onDestroy.
        servicesOpener.setPresenter(this);
        this.mordaStateManager.onCreate(savedInstanceState);
        AnalyticsInitializer.applyWindowBackground(this);
        // First snapshot of the location permission state, compared against in onResume.
        locationPermissionState = PermissionUtils.checkPermissions(this, LocationPermissions.LOCATION_PERMISSIONS);
    }

    /**
     * Assigned in onCreate; used by the drawer button, back, the menu key, setPendingAction and
     * unlock.
     */
    DrawerHelper drawerController;

    @Override
    public final void setOmniboxVisible(final boolean visible) {
        // GONE rather than INVISIBLE, so a hidden panel takes no layout space.
        if (visible) {
            searchPanelView.setVisibility(View.VISIBLE);
        } else {
            searchPanelView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        searchIntentConsumed = false;
        final Intent newSearchIntent = intent.getParcelableExtra(EXTRA_SEARCH_INTENT);
        if (newSearchIntent != null) {
            searchIntentConsumed = true;
            intent.removeExtra(EXTRA_SEARCH_INTENT);
            final Intent searchIntent = new Intent(newSearchIntent);
            searchIntent.setClass(this, SearchActivity.class);
            searchIntent.setExtrasClassLoader(QueryArgs.class.getClassLoader());
            searchIntent.putExtra("EXTRA_FROM_MORDA", true);
            searchIntent.putExtra("EXTRA_FORCE_PROCEED_TO_MORDA", false);
            searchIntent.setFlags(0);
            startActivityForResult(searchIntent, 0);
            overridePendingTransition(0, 0);
            returningFromSearch = true;
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_CONSUMED_SEARCH_INTENT, searchIntentConsumed);
        outState.putInt(STATE_RECYCLER_VIEW_VISIBILITY, this.cardsRecyclerView.getVisibility());
        mordaStateManager.onSaveInstanceState(outState);
        this.cardsAdapter.saveState(outState);
    }

    /**
     * All searches use request code 0; onActivityResult ignores the code and handles every result
     * the same way.
     */
    private void openSearchActivity(final boolean voice, final QueryArgs args,
                                    final boolean fromViewport) {
        final Intent intent = new Intent(this, SearchActivity.class);
        intent.setFlags(0);
        SearchActivity.putSearchExtras(intent, voice, args, true, fromViewport);
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.slide_upward_400ms, R.anim.activity_no_animation_500ms);
    }

    /**
     * NEW_TASK with CLEAR_TASK removes this task's activities, this one included, and makes
     * SearchActivity the root of a new task; no result comes back.
     */
    final void startSearchClearTop() {
        final Intent intent = new Intent(this, SearchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("EXTRA_FORCE_PROCEED_TO_MORDA", false);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        returningFromSearch = false;
        if (resultCode == 4) {
            finish();
        } else if (resultCode == Activity.RESULT_OK && data != null
                && data.getBooleanExtra(EXTRA_SCROLL_MORDA_TO_TOP, false)) {
            final MordaCardsRecyclerView cardsRecyclerView = this.cardsRecyclerView;
            cardsRecyclerView.scrollToPosition(0);
            if (cardsRecyclerView.getVisibility() == View.VISIBLE) {
                mordaStateManager.closeDrawer();
                RecyclerView.Adapter adapter = cardsRecyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        metricaReporter.markEvent(AppLaunchEvent.MORDA_ACTIVITY_ON_RESUME_STARTED);
        // Each start step here is undone in onPause, in reverse order.
        mordaStateManager.onStart();
        drawerController.lockClosed();
        this.cardsAdapter.resume();
        this.servicesOpener.register();
        // The phrase spotter runs only when it is enabled and the audio permission is held; the
        // level animation runs alongside it.
        if (SpeechKitHelper.isPhraseSpotterEnabled(this) && LocationPermissions.hasAudioPermissions(this)) {
            this.voiceSearchController.start(this);
            this.voiceSearchView.levelAnimator.start();
        }
        this.viewportCards.onTaskDone();
        final int state = PermissionUtils.checkPermissions(this, LocationPermissions.LOCATION_PERMISSIONS);
        // A refresh happens only on a change into GRANTED. For example, a permission not held at
        // pause but granted in settings triggers one refresh; an already granted permission does
        // not.
        if (locationPermissionState != state && state == LocationState.GRANTED) {
            refreshOnPermissionGranted();
        }
        locationPermissionState = state;
        if (omniboxShownPending) {
            metricaReporter.markEvent(AppLaunchEvent.MORDA_ACTIVITY_OMNIBOX_IS_SHOWN);
            omniboxShownPending = false;
        }
    }

    @Override
    protected void onPause() {
        // The phrase spotter is stopped on isPhraseSpotterReady, a different condition from the
        // one used to start it in onResume.
        mordaStateManager.onStop();
        if (SpeechKitHelper.isPhraseSpotterReady()) {
            this.voiceSearchView.levelAnimator.cancel();
            this.voiceSearchController.stop();
        }
        this.servicesOpener.unregister();
        this.cardsAdapter.pause();
        // Snapshot taken before leaving, so the next onResume can detect a change made while
        // paused.
        locationPermissionState = PermissionUtils.checkPermissions(this, LocationPermissions.LOCATION_PERMISSIONS);
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The card listener and the local receiver are registered only while started, so cards and
        // broadcasts arriving while stopped are not handled here.
        this.activityObserver.addListener(this);
        final IntentFilter filter = new IntentFilter(INTENT_FILTER_OPEN_ACTIVITY);

        LocalBroadcastManager.getInstance(this).registerReceiver(openActivityReceiver, filter);
        // For example, stopped at 0 and started again at 31 minutes: 1,860,000 > 1,800,000, so the
        // adapter is stopped.
        if ((SystemClock.elapsedRealtime() - lastStopTime) > refreshIntervalMillis) {
            cardsAdapter.stop();
        }
        visibilityTracker.setEnabled(true);
    }

    @Override
    protected void onStop() {
        // Undoes onStart and records the stop time for the next interval check.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(openActivityReceiver);
        this.activityObserver.removeListener(this);
        lastStopTime = SystemClock.elapsedRealtime();
        visibilityTracker.setEnabled(false);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only with the drawer closed does the activity handle
        // back.
        if (!drawerController.closeIfOpen()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        switch (keyCode) {
            // The menu key is always consumed, even when an overlay fragment blocks the drawer
            // toggle.
            case KeyEvent.KEYCODE_MENU:
                if (isNoFragmentShown()) {
                    this.drawerController.toggle();
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Only a real finish, not a configuration change, calls showSearch, drops the startup
        // bitmap and resets startupProgress so the startup screen can be enabled again on a later
        // launch. The adapter, service and listener cleanup below runs on every destroy.
        if (this.isFinishing()) {
            this.mordaStateManager.showSearch();
            if (backgroundImage != null) {
                backgroundImage.setImageBitmap(null);
            }
            startupProgress.reset();
        }
        this.adapterRegistry.removeListener(cardsAdapter);
        this.cardsAdapter.destroy();
        servicesOpener.release();
        this.lifecycleListeners.clear();
        super.onDestroy();
    }

    @Override
    public final void onCardsLoaded(final List<CardItem<? extends Card>> cards) {
        // Cards go to the adapter only when the recycler is already visible and the list is
        // non-null; otherwise the loading state is shown with refresh disabled, and the cards
        // reach the adapter later through onCardsUpdated.
        if (cardsRecyclerView.getVisibility() == View.VISIBLE && cards != null) {
            this.cardsAdapter.setCards(cards);
        } else {
            cardsRecyclerView.setVisibility(View.GONE);
            errorViewHolder.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setEnabled(false);
        }
    }

    @Override
    public final void onCardsUpdated(final List<CardItem<? extends Card>> cards,
                                     final boolean forceHideTabs,
                                     final int errorCode) {
        this.cardsAdapter.setCards(cards);
        // The target is matched against each card's canonical class name, and the extra is removed
        // so the scroll happens once per intent.
        final String scrollToCard = getIntent().getStringExtra(EXTRA_SCROLL_MORDA_TO_CARD);
        if (!TextUtils.isEmpty(scrollToCard)) {
            getIntent().removeExtra(EXTRA_SCROLL_MORDA_TO_CARD);
            final int size = cards.size();
            // Worked example of the offset: with 5 cards and 6 adapter items, the card at i = 2
            // scrolls to position 2 + 6 - 5 = 3.
            for (int i = 0; i < size; i++) {
                if (TextUtils.equals(cards.get(i).getCardClass().getCanonicalName(), scrollToCard)) {
                    // the adapter shows its placeholder in place of the leading cards: the
                    // card's position there is counted from the end
                    cardsRecyclerView.scrollToPosition(i + cardsAdapter.getItemCount() - size);
                    break;
                }
            }
        }
        // Captured before the recycler is forced visible, so the shown-tracking and tab hiding
        // below run only when the cards actually appear.
        final int prevVisibility = this.cardsRecyclerView.getVisibility();
        errorViewHolder.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        cardsRecyclerView.setVisibility(View.VISIBLE);
        // An error toast shows only for a user pull-to-refresh, and -1 is the no-error code; an
        // automatic update never toasts.
        if (swipeRefreshLayout.isRefreshing()) {
            if (errorCode != -1) {
                final int textResId;
                if (isNetworkError(errorCode)) {
                    textResId = R.string.morda_refresh_network_error;
                } else {
                    textResId = R.string.morda_refresh_error;
                }
                Toast.makeText(this, textResId, Toast.LENGTH_SHORT).show();
            }
        }
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setRefreshing(false);
        if (prevVisibility != View.VISIBLE && isNoFragmentShown()) {
            trackMordaShown();
        }
        // The tab bar is hidden when the caller forces it or the cards have just appeared; the
        // last tab is restored in every case.
        if (forceHideTabs || prevVisibility != View.VISIBLE) {
            mordaStateManager.hideTabBar();
        }
        mordaStateManager.restoreLastTab();
    }

    /**
     * Shared by the search panel, the voice button and the error view's refresh button, which gets
     * it through errorViewHolder.inflate in onResult.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(final View v) {
            boolean voiceSearch = v.getId() == R.id.morda_voice_search_button;
            if (voiceSearch || v.getId() == R.id.searchPanel) {
                final OmniboxViewType searchBox = voiceSearch ? OmniboxViewType.VOICESEARCH :
                        OmniboxViewType.SEARCHLINE;
                LoggerRegistry.getStatLogger().logScopeOmniboxView(ScopeType.MORDA, searchBox);
                if (voiceSearch) {
                    startVoiceSearch();
                } else {
                    touchEnabled = false;
                    openSearchActivity(false, null, false);
                }
            } else if (v.getId() == R.id.refresh_button) {
                activityObserver.refresh();
            }
        }
    };

    @Override
    public final void onResult(final int errorCode) {
        final int prevVisibility = cardsRecyclerView.getVisibility();
        final int searchViewPrevVisibility = this.errorViewHolder.mView == null ? View.GONE
                : this.errorViewHolder.mView.getVisibility();
        this.errorViewHolder.inflate(this.clickListener);
        loadingView.setVisibility(View.GONE);
        cardsRecyclerView.setVisibility(View.GONE);
        this.errorViewHolder.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);
        // showSearch runs only when cards were on screen before the error.
        if (prevVisibility == View.VISIBLE) {
            mordaStateManager.showSearch();
        }
        final MordaErrorMessageType errorType;
        if (isNetworkError(errorCode)) {
            this.errorViewHolder.showConnectionError();
            errorType = MordaErrorMessageType.CONNECTIONERROR;
        } else {
            this.errorViewHolder.showSomethingWrong();
            errorType = MordaErrorMessageType.SOMETHINGWRONG;
        }
        // The error is logged only when the error view was not already showing and the activity is
        // not returning from search, so repeated failures are not logged again.
        if (searchViewPrevVisibility != View.VISIBLE) {
            if (!returningFromSearch) {
                LoggerRegistry.getStatLogger().logMordaError(errorType);
            }
        }
    }

    /**
     * Code 1 is never a network error; any other code counts as one only when the device is
     * offline at that moment. For example, code 2 offline gives the network message and code 2
     * online gives the generic one.
     */
    private boolean isNetworkError(final int errorCode) {
        return errorCode != 1
                && !NetworkUtils.isConnected(this);
    }

    /**
     * Skipped while returning from a forwarded search.
     */
    private void trackMordaShown() {
        if (!returningFromSearch) {
            LoggerRegistry.getStatLogger().onSearchStop();
        }
    }

    @Override
    public final void setPendingAction(final Runnable pendingAction) {
        drawerController.setPendingAction(pendingAction);
    }

    @Override
    public final void unlock() {
        drawerController.toggle();
    }

    /**
     * Registered through LocalBroadcastManager, so only broadcasts from this process reach it, and
     * only between onStart and onStop. Intents without a kind, and unknown kinds, do nothing.
     */
    private final BroadcastReceiver openActivityReceiver = new BroadcastReceiver() {

        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (intent.hasExtra(EXTRA_ACTIVITY_KIND)) {
                switch (intent.getStringExtra(EXTRA_ACTIVITY_KIND)) {
                    case ACTIVITY_VOICE_SEARCH:
                        startVoiceSearch();
                        break;
                    case ACTIVITY_SEARCH_VIEW:
                        final QueryArgs queryArgs = intent.getParcelableExtra("EXTRA_QUERY_ARGS");
                        boolean fromViewport = intent.getBooleanExtra("EXTRA_FROM_VIEWPORT", false);
                        openSearchActivity(false, queryArgs, fromViewport);
                        break;
                    case ACTIVITY_SEARCH_VIEW_CLEAR_TOP:
                        // Clear-top search starts only when no overlay fragment is shown.
                        if (isNoFragmentShown()) {
                            startSearchClearTop();
                        }
                        break;
                    case ACTIVITY_INNER_WEB_VIEW:
                        final String url = intent.getStringExtra(EXTRA_OPEN_LINK);
                        TextUtils.isEmpty(url);
                        // The URL travels as EXTRA_URL; the web view starts only if an activity
                        // resolves the intent, while the transition override is applied in either
                        // case.
                        final Intent newIntent = WebViewContent.createIntent(context, true);
                        newIntent.putExtra("EXTRA_URL", url);
                        BrowserIntents.startIfResolvable(context, newIntent);
                        overridePendingTransition(R.anim.web_open_enter, R.anim.web_open_exit);
                        break;
                    case ACTIVITY_YELLOW_BROWSER:
                        BrowserIntents.openInYellowSkin(context, intent.getStringExtra
                                (EXTRA_OPEN_LINK), 
                                (YellowSkinStyle) intent.getParcelableExtra(EXTRA_YELLOW_BROWSER_STYLE));
                        break;
                }
            }
        }
    };

    /**
     * Looks only at overlay_container; fragments added by onFragmentReady go into
     * fragment_container.
     */
    final boolean isNoFragmentShown() {
        return getSupportFragmentManager().findFragmentById(R.id.overlay_container) == null;
    }

    /**
     * Builds an intent for openActivityReceiver; it must be sent through LocalBroadcastManager to
     * reach it.
     */
    public static Intent createYellowBrowserIntent(final String url, final YellowSkinStyle style) {
        final Intent intent = new Intent(INTENT_FILTER_OPEN_ACTIVITY);
        intent.putExtra(EXTRA_OPEN_LINK, url);
        intent.putExtra(EXTRA_ACTIVITY_KIND, ACTIVITY_YELLOW_BROWSER);
        intent.putExtra(EXTRA_YELLOW_BROWSER_STYLE, style);
        return intent;
    }

    public static Intent createInnerWebViewIntent(final String url) {
        final Intent intent = new Intent(INTENT_FILTER_OPEN_ACTIVITY);
        intent.putExtra(EXTRA_OPEN_LINK, url);
        intent.putExtra(EXTRA_ACTIVITY_KIND, ACTIVITY_INNER_WEB_VIEW);
        return intent;
    }

   /**
    * Sent locally, so it reaches the receiver only while this activity is started.
    */
   public static void broadcastClearTop(final Context context) {
        final Intent intent = new Intent(MordaActivity.INTENT_FILTER_OPEN_ACTIVITY);
        intent.putExtra(MordaActivity.EXTRA_ACTIVITY_KIND, MordaActivity
                .ACTIVITY_SEARCH_VIEW_CLEAR_TOP);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public final void onFragmentReady(final Fragment fragment) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, fragment, fragment.getClass().getName());
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public final void onRefresh() {
        LoggerRegistry.getStatLogger().logPullToRefresh();
        this.activityObserver.refresh();
    }

    /**
     * Both request codes ask for the same location permissions and are handled the same way in
     * onRequestPermissionsResult.
     */
    public static void requestFineLocation(final Activity activity) {
        PermissionChecker.requestMissingPermissions(activity, LOCATION_REQUEST_CODE, LocationPermissions.LOCATION_PERMISSIONS);
    }

    public static void requestCoarseLocation(final Activity activity) {
        PermissionChecker.requestMissingPermissions(activity, LOCATION_REQUEST_CODE_BACKGROUND, LocationPermissions.LOCATION_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The handler is given every requested permission with the DENIED status before the
        // results are examined.
        this.permissionsHandler.requestPermissionsCode(permissions, PermissionStatus.DENIED);
        final List<String> deniedPermissions = PermissionChecker.getGrantedPermissions(permissions, grantResults);
        switch (requestCode) {
            case LOCATION_REQUEST_CODE:
            case LOCATION_REQUEST_CODE_BACKGROUND:
                // For location, a matching permission triggers a refresh and marks the state
                // GRANTED so the next onResume does not refresh a second time; other request codes
                // are ignored.
                if (LocationPermissions.containsLocationPermissions(deniedPermissions)) {
                    refreshOnPermissionGranted();
                    locationPermissionState = LocationState.GRANTED;
                }
                break;
            case VOICE_REQUEST_CODE:
                if (LocationPermissions.containsAudioPermission(deniedPermissions)) {
                    reopenSearch();
                }
                break;
        }
    }

    final void reopenSearch() {
        // Always opens search in voice mode.
        touchEnabled = false;
        openSearchActivity(true, null, false);
    }

    /** Opens voice search, or asks for the microphone permission when it is not granted yet. */
    private void startVoiceSearch() {
        final int state = PermissionUtils.checkPermissions(this, LocationPermissions.AUDIO_PERMISSIONS);
        // Any other permission state does nothing.
        if (state == LocationState.GRANTED) {
            reopenSearch();
        } else if (state == LocationState.NOT_REQUESTED || state == LocationState.RATIONALE_NEEDED) {
            PermissionUtils.requestPermissions(this, LocationPermissions.AUDIO_PERMISSIONS);
        } else if (state == LocationState.PERMANENTLY_DENIED) {
            ToastUtils.show(this, R.string.allow_record_audio_permission_denied);
        }
    }

    private void refreshOnPermissionGranted() {
        // Cell info is read on backgroundExecutor, and only afterwards is the refresh posted back
        // to the UI thread.
        backgroundExecutor.submit(new Runnable() {
            @Override
            public final void run() {
                locationProvider.getLocation().readCellInfo();
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        activityObserver.refresh();
                    }
                });
            }
        });
        // Listeners are notified right away, without waiting for the background read to finish.
        for (int i = 0, size = lifecycleListeners.size(); i < size; i++) {
            lifecycleListeners.get(i).onDone();
        }
    }

    @Override
    public final void attach(final WelcomeFragment fragment) {
        // With morda enabled, the welcome fragment is removed, phones get their orientation
        // unlocked, and the shown statistic fires if cards are already visible. Otherwise the user
        // goes straight to search in a new task. Location is requested in both cases.
        if (SearchComponents.getSearchComponent(getApplicationContext()).getAppPreferences().isMordaEnabled()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(fragment)
                    .commit();
            if (!TabletUtils.isTablet(getApplicationContext())) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
            if (this.cardsRecyclerView.getVisibility() == View.VISIBLE) {
                trackMordaShown();
            }
        } else {
            startSearchClearTop();
        }
        requestFineLocation(this);
    }

    /**
     * Values of EXTRA_ACTIVITY_KIND that openActivityReceiver dispatches on.
     */
    private static final String ACTIVITY_YELLOW_BROWSER = "ACTIVITY_YELLOW_BROWSER";
    private static final String ACTIVITY_INNER_WEB_VIEW = "ACTIVITY_INNER_WEB_VIEW";
    private static final String ACTIVITY_SEARCH_VIEW = "ACTIVITY_SEARCH_VIEW";
    private static final String ACTIVITY_SEARCH_VIEW_CLEAR_TOP = "ACTIVITY_SEARCH_VIEW_CLEAR_TOP";
    private static final String ACTIVITY_VOICE_SEARCH = "ACTIVITY_VOICE_SEARCH";
    public static final String EXTRA_OPEN_LINK = "EXTRA_OPEN_LINK";
    public static final String EXTRA_SCROLL_MORDA_TO_CARD = "EXTRA_SCROLL_MORDA_TO_CARD";
    public static final String EXTRA_SCROLL_MORDA_TO_TOP = "EXTRA_SCROLL_MORDA_TO_TOP";
    public static final String EXTRA_YELLOW_BROWSER_STYLE = "EXTRA_YELLOW_BROWSER_STYLE";
    private static final String EXTRA_ACTIVITY_KIND = "EXTRA_ACTIVITY_KIND";
    private static final String EXTRA_SEARCH_INTENT = "EXTRA_SEARCH_INTENT";
    private static final String INTENT_FILTER_OPEN_ACTIVITY = "INTENT_FILTER_OPEN_ACTIVITY";
    private static final String STATE_CONSUMED_SEARCH_INTENT = "STATE_CONSUMED_SEARCH_INTENT";
    private static final String STATE_RECYCLER_VIEW_VISIBILITY = "STATE_RECYCLER_VIEW_VISIBILITY";
    /**
     * Distinct request codes let onRequestPermissionsResult route each result to its handler.
     */
    private static final int VOICE_REQUEST_CODE = 60;
    private static final int LOCATION_REQUEST_CODE_BACKGROUND = 59;
    private static final int LOCATION_REQUEST_CODE = 63;
}
