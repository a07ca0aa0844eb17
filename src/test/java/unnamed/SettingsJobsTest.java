/*
 * Tests run under StartRunner for the settings screen, the synced settings copy, the first-launch
 * welcome, the search screen's drawer and the about screen, each started from the intent the app
 * would receive. Before each test, SearchlibTestApp.newProcess gives the bar a fresh process
 * state. Helpers act for the device: runBarService runs the bar service for each request sent to
 * it, launch plays the launcher's start of MainActivity, frames steps the main looper and the
 * drawer's scroll, and handles registers an app for a link scheme. Most checks read what the app
 * started from the shadow application's queue.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.PreferenceGroupAdapter;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.yandex.auth.YandexAccount;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import ru.yandex.searchlib.SearchlibTestApp;
import ru.yandex.searchlib.notification.NotificationPreferences;
import ru.yandex.searchlib.notification.NotificationService;
import ru.yandex.searchplugin.AboutActivity;
import ru.yandex.searchplugin.MainActivity;
import ru.yandex.searchplugin.R;
import ru.yandex.searchplugin.SearchActivity;
import ru.yandex.searchplugin.Start;
import ru.yandex.searchplugin.StartRunner;
import ru.yandex.searchplugin.settings.SettingsActivity;
import ru.yandex.searchplugin.welcome.WelcomeActivity;

/** Settings, welcome, about, drawer, each from its intent. */
@RunWith(StartRunner.class)
public class SettingsJobsTest {
    /**
     * Taken when the test instance is made, and JUnit makes one instance per test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The bar's settings are the process's: not the ones an earlier test's app left in the shared sandbox. */
    @Before
    public void newProcess() {
        SearchlibTestApp.newProcess();
    }

    /** Opened at the push switch; the bar switch posts and removes the bar, the push switch reaches the server. */
    @Test
    public void settingsSwitchesAreStoredAndTakeEffect() throws Exception {
        // The intent names the auto-refresh key, so the screen must open scrolled to that
        // preference.
        Intent intent = SettingsActivity.createIntentForPreference(app, R.string.auto_refresh_key);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        NotificationSettingsFragment settings = (NotificationSettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        CheckBoxPreference push = (CheckBoxPreference) settings.findPreference(app.getString(R.string.auto_refresh_key));
        LinearLayoutManager list = (LinearLayoutManager) settings.getListView().getLayoutManager();
        // The push preference's row in the list; the list must have scrolled away from the top,
        // with that row on screen.
        int at = ((PreferenceGroupAdapter) settings.getListView().getAdapter()).getPreferenceAdapterPosition(push);
        assertTrue(list.findFirstVisibleItemPosition() > 0 && list.findLastVisibleItemPosition() >= at);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The bar switch is clicked on and then off; after each click runBarService carries out
        // what the app sent, and the notification with that id must first be posted, then be gone.
        settings.notificationsPreference.performClick();
        assertTrue(NotificationPreferences.isNotificationEnabled());
        runBarService();
        assertNotNull(shadowOf(manager).getNotification(19810816));
        settings.notificationsPreference.performClick();
        runBarService();
        assertNull(shadowOf(manager).getNotification(19810816));

        PushStatusStore store = SearchComponents.getSearchComponent(app).getPushStatusStore();
        // Before the click, the stored client status must agree with the checkbox, non-zero
        // exactly when it is checked.
        assertEquals(push.isChecked(), store.getClientPushNotificationStatus() != 0);
        push.performClick();
        // The click stores 1 for the client at once, while the server status changes only after
        // background work, so it is polled below.
        assertEquals(1, store.getClientPushNotificationStatus());
        // Up to 100 rounds of one second of looper time plus 50 ms of real sleep.
        for (int i = 0; i < 100 && store.getServerPushNotificationStatus() != 1; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
        }
        assertEquals(1, store.getServerPushNotificationStatus());
    }

    /** Runs the bar service with each request the app sent it, as Android would. */
    private void runBarService() throws InterruptedException {
        Intent started;
        // Drains the queue of started services; intents for any other service are taken and
        // dropped.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (NotificationService.class.getName().equals(started.getComponent().getClassName())) {
                // Each request gets its own service instance, started with start id 1.
                Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
            }
        }
        // Ten rounds of real sleep and looper idling let the service's background work post back
        // and run.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Keys removed in one commit are all removed from another app's copy of the settings. */
    @Test
    public void keysRemovedTogetherAreAllRemovedFromAnotherAppsCopy() {
        // Two SyncedPreferences under different names stand for two apps' copies of the settings.
        SyncedPreferences other = new SyncedPreferences(app, "other");
        other.edit().putString("a", "1").putString("b", "2").commit();
        SyncedPreferences mine = new SyncedPreferences(app, "preferences");
        // The two removals aren't committed: the test expects getBundleCache to carry them as they
        // are made, and applyBundle to remove both keys from the other copy.
        mine.edit().remove("a").remove("b");
        other.applyBundle(mine.getBundleCache());
        assertFalse(other.contains("a") || other.contains("b"));
    }

    /** With the home screen off, the first launch shows the welcome, which asks for location and, denied, goes on to the search; the next launch goes straight there. */
    @Test
    public void firstLaunchShowsTheWelcomeThenTheSearch() {
        // commit writes synchronously, so the setting is stored before MainActivity reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("show_morda", false).commit();
        Intent welcome = launch();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        // a finger's tap on the agreement's Privacy policy link, where the screen shows it, opens the policy in the app's browser
        shadowOf(Looper.getMainLooper()).idle();
        TextView agreement = activity.findViewById(R.id.welcome_proceed_agreement);
        // One character into the link text, so the tap falls inside the link rather than on its
        // edge.
        int at = agreement.getText().toString().indexOf("Privacy policy") + 1;
        int[] xy = new int[2];
        agreement.getLocationInWindow(xy);
        // Window x: the view's left in the window, plus its left padding, plus the character's
        // offset along its line.
        float x = xy[0] + agreement.getTotalPaddingLeft() + agreement.getLayout().getPrimaryHorizontal(at);
        // Window y: the line's baseline, moved 2 pixels up so the point is on the glyphs rather
        // than below them.
        float y = xy[1] + agreement.getTotalPaddingTop() + agreement.getLayout().getLineBaseline(agreement.getLayout().getLineForOffset(at)) - 2;
        View root = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // An UP 50 ms after the DOWN at the same spot, dispatched from the decor view, makes a tap
        // as the window would deliver it.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent policy = shadowOf(app).getNextStartedActivity();
        assertNotNull("the agreement's link is on the screen and opens its page", policy);
        assertEquals("https://www.example.com/legal/privacy", policy.getStringExtra("BrowserActivity.URI_ARG"));

        activity.findViewById(R.id.welcome_continue).performClick();
        // Continuing asks for permissions, and fine location must be among those asked for.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // Start.permissions returns true only while there is a request left to answer; the second
        // call finds none.
        assertTrue(Start.permissions(app, activity)); // the device's dialog: denied (no start.allow)
        assertFalse(Start.permissions(app, activity)); // answered once
        // Denied, the welcome starts the search screen and finishes.
        assertEquals(SearchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // With the welcome done, a second launcher start goes straight to the search screen.
        assertEquals(SearchActivity.class.getName(), launch().getComponent().getClassName());
    }

    /** The launcher's start of MainActivity; returns what it started. */
    private Intent launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity.class);
        // setup runs MainActivity through to resume, where it starts the next activity that is
        // returned below.
        Robolectric.buildActivity(MainActivity.class, launcher).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The search screen's menu opens the drawer: no account, the login entry; once signed in, the account is listed; its settings row opens settings; exit signs out. */
    @Test
    public void drawerSignsInListsTheAccountAndOpensSettings() throws Exception {
        // Six seconds of looper time before the activity is built let delayed startup tasks run
        // first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup();
        SearchActivity search = controller.get();
        DrawerLayout drawer = search.findViewById(R.id.drawer_view);
        search.findViewById(R.id.menu_button).performClick();
        // The drawer slides in over frames, so it counts as open only after frames has run.
        frames(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        View login = search.findViewById(R.id.searchplugin_item_login);
        assertTrue(login.isShown());

        // The account is added to the device before the login click, so the sign-in can find it.
        shadowOf(AccountManager.get(app)).addAccount(new YandexAccount("alice"));
        login.performClick();
        frames(drawer);
        Intent signIn = shadowOf(app).getNextStartedActivity();
        // The activity is paused and stopped while the sign-in screen is in front, and restarted
        // after the result is delivered, as on a device.
        controller.pause().stop();
        shadowOf(search).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "alice"));
        controller.restart().resume();
        search.findViewById(R.id.menu_button).performClick();
        frames(drawer);
        RecyclerView accounts = search.findViewById(R.id.searchplugin_drawerAccountsRecyclerView);
        // Exactly one account row must be bound.
        assertEquals(1, accounts.getChildCount());
        assertEquals("alice", ((TextView) accounts.findViewById(R.id.searchplugin_item_account_title)).getText().toString());

        // The settings and exit buttons are found inside the account row.
        accounts.findViewById(R.id.searchplugin_item_settings).performClick();
        frames(drawer);
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        search.findViewById(R.id.menu_button).performClick();
        frames(drawer);
        accounts.findViewById(R.id.searchplugin_item_exit).performClick();
        frames(drawer);
        // After exit, the login entry must show again.
        assertTrue(login.isShown());
    }

    /** With more accounts than the drawer shows, a row scrolled off and back (not bound again) still opens settings. */
    @Test
    public void drawerRowScrolledBackOpensSettings() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Eight accounts, more than the drawer shows at once, so that rows can scroll out of view.
        for (String name : new String[] {"alice", "bob", "carol", "dave", "eve", "frank", "grace", "heidi"}) {
            shadowOf(AccountManager.get(app)).addAccount(new YandexAccount(name));
        }
        SearchComponents.getSearchComponent(app).getAccountPreferences().setAccountName("alice");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup().get();
        DrawerLayout drawer = search.findViewById(R.id.drawer_view);
        search.findViewById(R.id.menu_button).performClick();
        frames(drawer);
        RecyclerView accounts = search.findViewById(R.id.searchplugin_drawerAccountsRecyclerView);
        View first = accounts.getChildAt(0);
        // Scrolling two row heights down must detach the first row; scrolling back must reattach
        // that same view, whose settings button is then clicked.
        accounts.scrollBy(0, first.getHeight() * 2);
        frames(drawer);
        assertFalse(first.isAttachedToWindow());
        accounts.scrollBy(0, -first.getHeight() * 2);
        frames(drawer);
        assertTrue(first.isAttachedToWindow());
        first.findViewById(R.id.searchplugin_item_settings).performClick();
        frames(drawer);
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** With a language stored in the settings, the signed-in account's row is still titled with its name. */
    @Test
    public void drawerAccountTitleIsItsNameWithALanguageSet() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        shadowOf(AccountManager.get(app)).addAccount(new YandexAccount("alice"));
        SearchComponents.getSearchComponent(app).getAccountPreferences().setAccountName("alice");
        // The stored language is the condition under test; the row's title must still be the
        // account's name.
        SearchComponents.getSearchComponent(app).getAppPreferences().setLanguage("ru");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup().get();
        DrawerLayout drawer = search.findViewById(R.id.drawer_view);
        search.findViewById(R.id.menu_button).performClick();
        frames(drawer);
        RecyclerView accounts = search.findViewById(R.id.searchplugin_drawerAccountsRecyclerView);
        assertEquals("alice", ((TextView) accounts.findViewById(R.id.searchplugin_item_account_title)).getText().toString());
    }

    /** Lets the drawer's slide and the account tasks run, frame by frame, as the screen draws. */
    private static void frames(DrawerLayout drawer) throws InterruptedException {
        // Forty rounds of 10 ms of real sleep and 20 ms of looper time.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // computeScroll advances the drawer's slide, standing in for the draw pass that would
            // call it.
            drawer.computeScroll();
        }
    }

    /** The about screen shows the version and opens the licence, privacy, market and mail links. */
    @Test
    public void aboutShowsTheVersionAndOpensTheLinks() {
        // Apps for market and mailto links are registered first, so that the about screen's
        // buttons have an activity to start.
        handles("market");
        handles("mailto");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, new Intent(app, AboutActivity.class)).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.select_mail_text)).getText().toString().startsWith("Version 5.129, build 22623"));
        // getGlobalVisibleRect returns true only when some part of the view is visible on screen.
        assertTrue(about.findViewById(R.id.version_text).getGlobalVisibleRect(new android.graphics.Rect())); // on screen

        about.findViewById(R.id.license).performClick();
        assertEquals(app.getString(R.string.settings_license_url), shadowOf(app).getNextStartedActivity().getStringExtra("BrowserActivity.URI_ARG"));
        about.findViewById(R.id.privacy).performClick();
        assertEquals(app.getString(R.string.settings_privacy_url), shadowOf(app).getNextStartedActivity().getStringExtra("BrowserActivity.URI_ARG"));
        about.findViewById(R.id.markets).performClick();
        assertEquals("market", shadowOf(app).getNextStartedActivity().getData().getScheme());
        about.findViewById(R.id.select_mail_button).performClick();
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail's subject must carry the version number shown above.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("5.129"));
    }

    /** Gives the device an app that opens the scheme's links, as a store or a mail app does. */
    private void handles(String scheme) {
        // A made-up component per scheme, added to the shadow package manager.
        ComponentName handler = new ComponentName("app." + scheme, "app." + scheme + ".Main");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(handler);
        // Mail links are sent with SENDTO, and every other scheme is opened with VIEW.
        IntentFilter filter = new IntentFilter(scheme.equals("mailto") ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW);
        // An implicit intent passed to startActivity resolves only to activities whose filter
        // includes CATEGORY_DEFAULT.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        pm.addIntentFilterForActivity(handler, filter);
    }
}
