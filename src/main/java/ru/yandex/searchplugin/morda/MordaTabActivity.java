/*
 * Hosts the tabbed home screen fragment and routes work to it. Local broadcasts with the
 * INTENT_FILTER_OPEN_ACTIVITY action carry an activity-kind extra. The receiver maps each kind to
 * a search, a link, an inner web view or voice input. onCreate creates or recovers the fragment,
 * then turns any embedded search intent into query arguments for it. The receiver and the
 * experiment-flag listener are live only between onStart and onStop. The interface getters and
 * drawer calls delegate to the fragment, so they need onCreate to have run. If the enableTabs flag
 * turns off, the activity hands over to MordaActivity.
 */
package ru.yandex.searchplugin.morda;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.yandex.android.websearch.QueryArgs;
import com.yandex.android.websearch.QuerySource;

import ru.yandex.searchplugin.ActivityWithExitAnimation;
import ru.yandex.searchplugin.R;
import ru.yandex.searchplugin.SearchActivity;
import ru.yandex.searchplugin.morda.web.ExperimentSelector;
import ru.yandex.searchplugin.welcome.WelcomeFragment;

import unnamed.SearchActivityComponent;
import unnamed.DependencyProvider;
import unnamed.DrawerHandle;
import unnamed.ExperimentFlags;
import unnamed.FlagChangeListener;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.LocationPermissions;
import unnamed.LocationState;
import unnamed.MordaHost;
import unnamed.MordaTabsFragment;
import unnamed.PermissionChecker;
import unnamed.PermissionUtils;
import unnamed.Prefs;
import unnamed.SearchComponents;
import unnamed.ServiceComponent;
import unnamed.SuggestComponent;
import unnamed.ToastUtils;
import unnamed.WelcomeFragmentConsumer;

public class MordaTabActivity extends ActivityWithExitAnimation implements DependencyProvider, DrawerHandle, WelcomeFragmentConsumer, MordaHost, FlagChangeListener {
    MordaTabsFragment contentFragment;
    /**
     * Registered through LocalBroadcastManager, so only in-process broadcasts with the
     * INTENT_FILTER_OPEN_ACTIVITY action reach it. An intent without the activity-kind extra is
     * ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (intent.hasExtra("EXTRA_ACTIVITY_KIND")) {
                switch (intent.getStringExtra("EXTRA_ACTIVITY_KIND")) {
                    case "ACTIVITY_SEARCH_VIEW":
                        // A clean search shows the empty search screen; otherwise the query
                        // arguments in the intent are opened.
                        if (intent.getBooleanExtra("EXTRA_CLEAN_SEARCH", false)) {
                            contentFragment.showSearch();
                        } else {
                            final QueryArgs queryArgs = intent.getParcelableExtra("EXTRA_QUERY_ARGS");
                            contentFragment.openSearch(queryArgs);
                        }
                        return;
                    case "ACTIVITY_SEARCH_VIEW_CLEAR_TOP":
                        // Open the search only while no fragment is shown in the info container.
                        if (!(getFragmentManager().findFragmentById(R.id.infoContainer) != null)) {
                            final QueryArgs queryArgs2 = intent.getParcelableExtra("EXTRA_QUERY_ARGS");
                            contentFragment.openSearch(queryArgs2);
                        }
                        return;
                    case "ACTIVITY_YELLOW_BROWSER":
                        final String link = intent.getStringExtra("EXTRA_OPEN_LINK");
                        if (contentFragment != null) {
                            contentFragment.openUrl(link);
                        }
                        return;
                    case "ACTIVITY_INNER_WEB_VIEW":
                        // Here EXTRA_OPEN_LINK holds a ready Intent, not a URL string as in the
                        // yellow-browser case.
                        final Intent openLink = intent.getParcelableExtra("EXTRA_OPEN_LINK");
                        startActivity(openLink);
                        overridePendingTransition(com.yandex.android.websearch.R.anim.slide_upward_400ms, com.yandex.android.websearch.R.anim.activity_no_animation_500ms);
                        return;
                    case "ACTIVITY_VOICE_SEARCH":
                        if (contentFragment != null) {
                            // Checks the audio permissions; voice input starts only when they are
                            // already granted.
                            final int permissionCheck = PermissionUtils.checkPermissions(MordaTabActivity.this, LocationPermissions.AUDIO_PERMISSIONS);
                            switch (permissionCheck) {
                                case LocationState.GRANTED:
                                    contentFragment.onPhraseDetected();
                                    return;
                                case LocationState.RATIONALE_NEEDED:
                                case LocationState.NOT_REQUESTED:
                                    // Denied and never-asked both lead to a new request; only a
                                    // permanent denial shows the toast, since the system will no longer
                                    // prompt.
                                    PermissionUtils.requestPermissions(MordaTabActivity.this, LocationPermissions.AUDIO_PERMISSIONS);
                                    return;
                                case LocationState.PERMANENTLY_DENIED:
                                    ToastUtils.show(MordaTabActivity.this, R.string.allow_record_audio_permission_denied);
                                    return;
                                default:
                                    return;
                            }
                        }
                        break;
                    default:
                        return;
                }
            }
        }
    };
    private ExperimentSelector experimentSelector;

    /**
     * Builds a broadcast that the receiver handles in its ACTIVITY_YELLOW_BROWSER branch. It must
     * be sent with LocalBroadcastManager to reach the receiver.
     */
    public static Intent buildOpenActivityIntent(final String url) {
        final Intent intent = new Intent("INTENT_FILTER_OPEN_ACTIVITY");
        intent.putExtra("EXTRA_OPEN_LINK", url);
        intent.putExtra("EXTRA_ACTIVITY_KIND", "ACTIVITY_YELLOW_BROWSER");
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locks the screen to portrait before the content is set up.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        experimentSelector = SearchComponents.getSearchComponent(this).getExperimentSelector();
        if (!experimentSelector.areExperimentsSelected()) {
            experimentSelector.prepareExperiments();
        }

        // On first creation the fragment gets the launch intent's extras as arguments. On
        // recreation the fragment manager has already restored it, so it is only looked up.
        if (savedInstanceState == null) {
            MordaTabsFragment fragment = new MordaTabsFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
            contentFragment = fragment;
        } else {
            contentFragment = (MordaTabsFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }


        final Intent intent = getIntent();
        QueryArgs queryArgs = null;
        if (intent != null) {
            // A nested search intent is consumed: its extra is removed and its query arguments are
            // parsed.
            final Intent searchIntent = intent.getParcelableExtra("EXTRA_SEARCH_INTENT");
            if (searchIntent != null) {
                getIntent().removeExtra("EXTRA_SEARCH_INTENT");
                // The search tab reads this activity's intent: a widget's voice=true comes on it.
                getIntent().setData(searchIntent.getData());
                final Intent newIntent = new Intent(searchIntent);
                newIntent.setClass(this, MordaTabActivity.class);
                // Setup class loader in order for QueryArgs to be successfully extracted
                newIntent.setExtrasClassLoader(QueryArgs.class.getClassLoader());
                queryArgs = SearchActivity.parseQueryArgs(newIntent);
                if (queryArgs == null) {
                    // A search intent whose arguments cannot be parsed still yields an empty
                    // Viewport query, so the fragment is always given arguments in that case.
                    queryArgs = new QueryArgs("", QuerySource.Viewport);
                }
            }
        }

        if (queryArgs != null) {
            contentFragment.setQueryArgs(queryArgs);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter("INTENT_FILTER_OPEN_ACTIVITY");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);

        // Like the receiver, this listener is added on every start and removed in onStop.
        ExperimentFlags.addListener(this);
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        ExperimentFlags.removeListener(this);
        super.onStop();
    }

    @Override
    public final void setPendingAction(final Runnable action) {
        contentFragment.setDrawerPendingAction(action);
    }

    @Override
    public final void unlock() {
        contentFragment.toggleDrawer();
    }

    @Override
    public final SuggestComponent getEventLog() {
        return contentFragment.getSuggestComponent();
    }

    @Override
    public final SearchActivityComponent getPreferences() {
        return contentFragment.getAppComponent();
    }

    @Override
    public final ServiceComponent getCardsController() {
        return contentFragment.getServiceComponent();
    }

    @Override
    public void onBackPressed() {
        // The fragment handles back first, but only while it is the one in the content container.
        // Otherwise the back event is logged and default handling runs.
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) == contentFragment && contentFragment.onBackPressed()) {
            return;
        }
        Prefs.sendEvent(this, "event.back", false);
        super.onBackPressed();
    }

    @Override
    public final void attach(final WelcomeFragment fragment) {
        // With tabs the welcome fragment is simply removed. Without tabs SearchActivity starts in
        // a new cleared task.
        if (ExperimentFlags.isEnableTabs(getApplicationContext(), true)) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        } else {
            final Intent intent = new Intent(this, SearchActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("EXTRA_FORCE_PROCEED_TO_MORDA", false);
            startActivity(intent);
        }
        PermissionChecker.requestMissingPermissions(this, 63, LocationPermissions.LOCATION_PERMISSIONS);
    }

    @Override
    public final void onFlagChanged(final String key, final boolean value) {
        // Only a change of enableTabs to false matters; this activity then replaces itself with
        // MordaActivity.
        if (key.equals("enableTabs") && !value) {
            startActivity(new Intent(this, MordaActivity.class));
            finish();
        }
    }
}
