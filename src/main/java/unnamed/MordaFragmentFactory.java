/*
 * Home-screen fragment that shows the card list with its omnibox, a loading arc and an error
 * screen, and switches among them as cardsLoadListener reports loaded cards, updates or errors.
 * Injection in onCreate must come first, since every lifecycle method uses the injected
 * controllers; the view callbacks assume onCreateView has already looked the views up. onStart and
 * onStop attach and detach the fragment as a cards listener, while onResume and onPause start and
 * stop mordaControl, the adapter and the services subscription. When location permission turns
 * granted between a pause and a resume, a background refresh starts and the adapter's registered
 * callbacks are notified.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import ru.yandex.common.location.LocationProvider;
import ru.yandex.se.log.AppLaunchType;
import ru.yandex.se.log.MordaErrorMessageType;
import ru.yandex.searchplugin.morda.MordaActivity;
import ru.yandex.searchplugin.morda.MordaCardsRecyclerView;
import ru.yandex.searchplugin.morda.SingleSwipeRefreshLayout;
import ru.yandex.searchplugin.omnibox.VoiceSearchView;
import ru.yandex.searchplugin.view.IndeterminateArcProgressView;
import ru.yandex.viewport.Card;

public final class MordaFragmentFactory extends Fragment implements SearchRequestListener, TabFragmentHolder,
        FragmentCallback, CardsDisplay, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Thirty minutes, 1,800,000 ms. If onStart finds more time than this since the last onStop,
     * the adapter is stopped.
     */
    private static final long LOAD_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(30);

    /**
     * Callbacks the adapter registers through its CardActivityHost. Each one is told onDone when
     * location permission becomes granted, and the list is emptied in onDestroy.
     */
    final List<DoneCallback> cards = new ArrayList<DoneCallback>();

    /**
     * Starts at construction time, so the first onStart sees almost no elapsed time. After that,
     * onStop sets it each time.
     */
    private long lastPauseTime = SystemClock.elapsedRealtime();
    /**
     * Location permission state last seen in onCreate or onPause. onResume compares against it to
     * detect a new grant.
     */
    private int lastAppLaunchState = LocationState.NOT_REQUESTED;
    /**
     * One listener, routed by view id in ClickDispatcher, for microphone, search line and error
     * retry clicks.
     */
    private final View.OnClickListener clickListener = ClickDispatcher.create(this);

    @Inject
    AppLaunchTracker appLaunchTracker;
    @Inject
    PushSubscriptionApi pushSubscriptionApi;
    @Inject
    LocationProvider locationProvider;
    @Inject
    ExecutorService executor;
    @Inject
    PhraseSpotterController phraseSpotterController;
    @Inject
    ServicesOpener servicesOpener;
    @Inject
    ListenerRegistry listenerRegistry;
    @Inject
    CardsLoadListener cardsLoadListener;
    @Inject
    MordaControl mordaControl;
    @Inject
    PermissionManager searchStorage;
    @Inject
    StartupProgress startupProgress;
    private CardAdapter cardsAdapter;
    private ImageView backgroundImageView;
    private SingleSwipeRefreshLayout swipeRefreshLayout;
    private MordaCardsRecyclerView cardsRecyclerView;
    private VoiceSearchView voiceSearchView;
    private View omniboxContainer, searchLineView, progressView, voiceSearchContainer;
    private StubErrorView errorView;

    public static MordaFragmentFactory newInstance() {
        return new MordaFragmentFactory();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before anything below, because every step after it uses injected fields.
        SearchComponents.getSearchComponent(getContext()).inject(this);

        appLaunchTracker.markEvent(AppLaunchEvent.MORDA_ACTIVITY_ON_CREATE_STARTED, AppLaunchType.WARMSTART);
        // The host lets the adapter reach the activity and add or remove DoneCallbacks in cards.
        cardsAdapter = new CardAdapter(new CardActivityHost() {
            @Override
            public final Activity getActivity() {
                return MordaFragmentFactory.this.getActivity();
            }

            @Override
            public final void addListener(final DoneCallback callback) {
                cards.add(callback);
            }

            @Override
            public final void removeListener(final DoneCallback callback) {
                cards.remove(callback);
            }
        }, savedInstanceState);
        cardsAdapter.cardClassListener = new CardClassListener() {
            // Makes the first-card launch event fire only once per fragment, while every bound
            // card class is still passed on to mordaControl.
            private boolean firstCardPending = true;

            @Override
            public final void onCardClassBound(final Class<? extends Card> card) {
                if (firstCardPending) {
                    appLaunchTracker.markEvent(AppLaunchEvent.MORDA_ACTIVITY_FIRST_CARD_IS_SHOWN);
                    firstCardPending = false;
                }
                mordaControl.setCardClass(card);
            }
        };
        servicesOpener.setPresenter(this);

        mordaControl.onCreate(savedInstanceState);
        AnalyticsInitializer.applyWindowBackground(getActivity());

        // Baseline for the first onResume comparison.
        lastAppLaunchState = PermissionUtils.checkPermissions(getActivity(), LocationPermissions.LOCATION_PERMISSIONS);
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stored under the key that onCreateView reads back, with GONE as the default, so a
        // recreated fragment keeps the list shown or hidden as it was.
        outState.putInt("STATE_RECYCLER_VIEW_VISIBILITY", cardsRecyclerView.getVisibility());
        mordaControl.onSaveInstanceState(outState);
        cardsAdapter.saveState(outState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        appLaunchTracker.markEvent(AppLaunchEvent.MORDA_ACTIVITY_ON_RESUME_STARTED);

        mordaControl.onStart();
        cardsAdapter.resume();
        servicesOpener.register();

        final int permissionState =
                PermissionUtils.checkPermissions(getActivity(), LocationPermissions.LOCATION_PERMISSIONS);
        // Refreshes only on a change to GRANTED. Another state at pause followed by GRANTED now
        // starts a refresh; GRANTED both times does nothing.
        if (lastAppLaunchState != permissionState && permissionState == LocationState.GRANTED) {
            // Cell info is read on the executor, and ScheduledRefreshTask then hands the reload
            // back to the UI thread.
            executor.submit(ScheduledRefreshTask.create(this));
            for (int i = 0, size = cards.size(); i < size; i++) {
                cards.get(i).onDone();
            }
        }
        lastAppLaunchState = permissionState;
    }

    @Override
    public final void onPause() {
        mordaControl.onStop();

        if (SpeechKitHelper.isPhraseSpotterReady()) {
            phraseSpotterController.stop();
        }
        servicesOpener.unregister();
        cardsAdapter.pause();

        // Recorded here so that a grant made while the fragment was paused shows up as a change in
        // onResume.
        lastAppLaunchState =
                PermissionUtils.checkPermissions(getActivity(), LocationPermissions.LOCATION_PERMISSIONS);
        super.onPause();
    }

    @Override
    public final void onStart() {
        super.onStart();
        cardsLoadListener.addListener(this);
        // Example: stopped, then started again 31 minutes later gives 1,860,000 ms, which is above
        // the limit, so the adapter is stopped.
        if (SystemClock.elapsedRealtime() - lastPauseTime > LOAD_TIMEOUT_MS) {
            cardsAdapter.stop();
        }
        pushSubscriptionApi.setEnabled(true);
    }

    @Override
    public final void onStop() {
        cardsLoadListener.removeListener(this);
        lastPauseTime = SystemClock.elapsedRealtime();

        pushSubscriptionApi.setEnabled(false);
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        // Only when the activity is finishing: search is shown, the startup bitmap is dropped and
        // startupProgress is reset. A destroy without finishing skips these steps.
        if (getActivity().isFinishing()) {
            mordaControl.showSearch();

            if (backgroundImageView != null) {
                backgroundImageView.setImageBitmap(null);
            }
            startupProgress.reset();
        }
        // Undoes the registration made in onCreateView; release lets servicesOpener drop this
        // fragment as its presenter.
        listenerRegistry.removeListener(cardsAdapter);
        cardsAdapter.destroy();
        servicesOpener.release();
        cards.clear();

        super.onDestroy();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                   final Bundle savedInstanceState) {
        final View fragmentView = inflater.inflate(R.layout.fcr_fragment, container, false);
        // Startup screen: a white arc and the startup background, then BitmapLoadTask loads the
        // bitmap on the executor and sets it on the main thread.
        if (startupProgress.isSupported()) {
            startupProgress.enable();
            final IndeterminateArcProgressView arcProgressView =
                    (IndeterminateArcProgressView) fragmentView.findViewById(R.id.arc_progress);
            arcProgressView.setArcColor(Color.WHITE);
            backgroundImageView = (ImageView) fragmentView.findViewById(R.id.background_image);
            backgroundImageView.setBackgroundResource(R.drawable.background_startup);
            backgroundImageView.setVisibility(View.VISIBLE);

            ViewUtils2.applyInsets(getActivity().getWindow().getDecorView(), null);

            executor.execute(new BitmapLoadTask(startupProgress, backgroundImageView));
        }

        voiceSearchContainer = fragmentView.findViewById(R.id.voicesearch_fragment);
        // Stays hidden until setOmniboxVisible shows it.
        voiceSearchContainer.setVisibility(View.GONE);
        voiceSearchView = (VoiceSearchView) voiceSearchContainer.findViewById(R.id.voice_search);
        omniboxContainer = voiceSearchContainer.findViewById(R.id.omnibox_container);
        searchLineView = voiceSearchContainer.findViewById(R.id.search_line);
        voiceSearchContainer.findViewById(R.id.jumbotron_action).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((TabsHost) getParentFragment()).onPhraseDetected();
                    }
                });

        voiceSearchContainer.findViewById(R.id.jumbotron).setVisibility(View.INVISIBLE);
        omniboxContainer.setVisibility(View.VISIBLE);
        voiceSearchContainer.setOnClickListener(clickListener);

        // Without an initialized SpeechKit, the microphone is hidden instead of being wired to
        // clickListener.
        if (SpeechKitHelper.isInitialized()) {
            voiceSearchContainer.findViewById(R.id.microphone).setOnClickListener(clickListener);
        } else {
            voiceSearchContainer.findViewById(R.id.microphone_container).setVisibility(View.GONE);
        }

        progressView = fragmentView.findViewById(R.id.arc_progress);
        errorView = new StubErrorView((ViewStub) fragmentView.findViewById(R.id.error_stub));

        cardsRecyclerView = (MordaCardsRecyclerView) fragmentView.findViewById(R.id.recycler_view);
        cardsRecyclerView.setHasFixedSize(true);
        cardsRecyclerView.setAdapter(cardsAdapter);
        listenerRegistry.addListener(cardsAdapter);
        // Logs onSearchStart when a drag begins while reporting is on. Every other state change
        // turns reporting back on, including a drag seen while it is off.
        cardsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean canReport = true;

            @Override
            public final void onScrollStateChanged(final RecyclerView recyclerView, final int state) {
                // the user started dragging the list
                if (state == RecyclerView.SCROLL_STATE_DRAGGING && canReport) {
                    LoggerRegistry.getStatLogger().onSearchStart();
                    canReport = false;
                } else {
                    canReport = true;
                }
            }
        });

        // Restores the visibility saved in onSaveInstanceState. A missing key gives GONE.
        if (savedInstanceState != null) {
            final int cardsRecyclerViewVisibility =
                    savedInstanceState.getInt("STATE_RECYCLER_VIEW_VISIBILITY", View.GONE);
            cardsRecyclerView.setVisibility(cardsRecyclerViewVisibility);
        }

        cardsRecyclerView.setOnTopOmniboxHiddenListener(this);

        swipeRefreshLayout = (SingleSwipeRefreshLayout) fragmentView.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.action_dark_color, R.color.action_blue_color,
                R.color.action_orange_color, R.color.action_green_color);

        return fragmentView;
    }

    @Override
    public final void onCardsLoaded(final List<CardItem<? extends Card>> cardsGroups) {
        // Cards are shown only if the list is already visible and the data is not null. Otherwise
        // the list and error are hidden, the arc is shown and pull-to-refresh is disabled until an
        // update or error arrives.
        if (cardsRecyclerView.getVisibility() == View.VISIBLE && cardsGroups != null) {
            cardsAdapter.setCards(cardsGroups);
        } else {
            cardsRecyclerView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setEnabled(false);
        }
    }

    @Override
    public final void onCardsUpdated(final List<CardItem<? extends Card>> cardsGroups, final boolean fromCache,
                                     final int errorCode) {
        // Always shows the list, even if it was hidden or showed an error before.
        cardsAdapter.setCards(cardsGroups);
        // The scroll-to-card extra of the home's intent, handed on as arguments, is used once, as
        // in MordaActivity: the first card of that class is scrolled to.
        final String scrollToCard = getArguments() == null ? null : getArguments().getString(MordaActivity.EXTRA_SCROLL_MORDA_TO_CARD);
        if (!TextUtils.isEmpty(scrollToCard)) {
            getArguments().remove(MordaActivity.EXTRA_SCROLL_MORDA_TO_CARD);
            for (int i = 0; i < cardsGroups.size(); i++) {
                if (TextUtils.equals(cardsGroups.get(i).getCardClass().getCanonicalName(), scrollToCard)) {
                    // the adapter shows its placeholder in place of the leading cards: the
                    // card's position there is counted from the end
                    final int position = i + cardsAdapter.getItemCount() - cardsGroups.size();
                    // once the list has laid its cards out: a grid first laid out from the card up
                    // finds gaps above it and lays out from its top again
                    cardsRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            cardsRecyclerView.scrollToPosition(position);
                        }
                    });
                    break;
                }
            }
        }

        // Read before the list is shown, so the tab bar step below knows whether the list was
        // hidden.
        final int prevVisibility = cardsRecyclerView.getVisibility();
        errorView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        cardsRecyclerView.setVisibility(View.VISIBLE);

        // An errorCode of -1 means no error. A toast appears only when the update ends a
        // pull-to-refresh that failed.
        if (swipeRefreshLayout.isRefreshing() && errorCode != -1) {
            final int textResId;
            if (isOfflineError(errorCode)) {
                textResId = R.string.fcard_offline_information;
            } else {
                textResId = R.string.jumbotron_subtitle_something_wrong;
            }
            Toast.makeText(getContext(), textResId, Toast.LENGTH_SHORT).show();
        }
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setRefreshing(false);

        // The tab bar is hidden for cached data or when the list has just appeared. After that,
        // the last tab is restored.
        if (fromCache || prevVisibility != View.VISIBLE) {
            mordaControl.hideTabBar();
        }
        mordaControl.restoreLastTab();
    }

    @Override
    public final void onResult(final int errorCode) {
        final int prevVisibility = cardsRecyclerView.getVisibility();
        // Inflates the error stub only on the first error and wires its retry button to
        // clickListener; later calls reuse the view.
        errorView.inflate(clickListener);
        progressView.setVisibility(View.GONE);
        cardsRecyclerView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);
        // Search is shown only when the list was visible before this error.
        if (prevVisibility == View.VISIBLE) {
            mordaControl.showSearch();
        }
        final MordaErrorMessageType mordaErrorMessageType;
        if (isOfflineError(errorCode)) {
            errorView.showConnectionError();
            mordaErrorMessageType = MordaErrorMessageType.CONNECTIONERROR;
        } else {
            errorView.showSomethingWrong();
            mordaErrorMessageType = MordaErrorMessageType.SOMETHINGWRONG;
        }
    }

    private boolean isOfflineError(final int errorCode) {
        // Offline means the code is not 1 and there is no connection. Example: code 1 is never
        // offline; code 5 with no network is offline, and with a network it shows "something
        // wrong".
        return !(errorCode == 1 || NetworkUtils.isConnected(getContext()));
    }

    @Override
    public final void onFragmentReady(final Fragment f) {
        // Called by the services subscriber. The fragment is added over the main container, tagged
        // with its class name and put on the back stack, so Back removes it.
        final FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.main_fragment_container, f, f.getClass().getName());
        transaction.addToBackStack((String) null);
        transaction.commit();
    }

    @Override
    public final void onRefresh() {
        LoggerRegistry.getStatLogger().logPullToRefresh();
        // Pull-to-refresh and the error retry both end in this same reload.
        cardsLoadListener.refresh();
    }

    @Override
    public final void setOmniboxVisible(final boolean visible) {
        if (visible) {
            voiceSearchContainer.setVisibility(View.VISIBLE);
        } else {
            voiceSearchContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final Fragment getFragment() {
        return this;
    }
}
