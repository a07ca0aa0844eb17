/*
 * Drives the app under Robolectric as a device would. One test reads system properties, seeds
 * permissions, accounts and other launcher apps, builds and delivers one intent, then applies
 * semicolon-separated steps. Static state ties the helpers together: screens is the activity back
 * stack with the top last, services keeps each started service's controller, and due maps each
 * scheduled alarm to an elapsed-realtime due time. idle and tick advance the main looper in 100 ms
 * slices while running started services and firing due alarms, and follow walks the activity
 * starts, finishes and system screens that result. At the end it prints visible texts, saves PNGs,
 * and lists notifications and pending alarms.
 */
package ru.yandex.searchplugin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app the way Android does, under Robolectric. The stand-in server is started
 * by {@link StartRunner}, the real Application comes from the manifest, then one intent is sent
 * (by default the launcher's MAIN/LAUNCHER to MainActivity), and Start does the device's part: it
 * follows the activities that open, runs the services the app starts, fires the alarms that fall
 * due, hosts a widget as a launcher does and applies the steps; at the end it prints what the user
 * sees (the screen, the widget, the notifications) and the alarms still set. The settings
 * (start.action, start.data, start.extras, start.component, start.receiver, start.service,
 * start.widget, start.steps, start.wait, start.png, start.grant, start.allow, start.apps, start.accounts) are in the README's "The start".
 */
@RunWith(StartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public final class Start {

    /**
     * The order matters: grants, accounts and other apps are put on the device before the intent
     * is sent, so the first screen already sees them; each step is followed by idle and follow, so
     * its effects settle before the next step or the final printout.
     */
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's own start (its startup request, on a device up for a while: StartRunner) settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        System.out.println("application: " + app.getClass().getName());
        // split trims and drops blank parts, so an unset or empty property grants nothing.
        for (String permission : split(System.getProperty("start.grant", ""), ";")) {
            shadowOf(app).grantPermissions(permission);
        }
        // Each name becomes one account; the account type comes from the sign-in library's
        // constant, so the app's account queries find it.
        for (String account : split(System.getProperty("start.accounts", ""), ";")) {
            // An account of the sign-in service on the device (its type is the one the app asks for).
            shadowOf(AccountManager.get(app)).addAccount(new Account(account, com.yandex.auth.YandexAccount.ACCOUNT_TYPE));
        }
        // An entry reads "label=flattened component", for example "Notes=com.example.notes/.Main";
        // the label is the text before the first '=' and the component the text after it, with
        // ".Main" expanded against the package. An entry with no '=' makes the label substring
        // throw.
        for (String installed : split(System.getProperty("start.apps", ""), ";")) {
            // Another app on the device: its launcher activity, with its label.
            ComponentName component = ComponentName.unflattenFromString(installed.substring(installed.indexOf('=') + 1));
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(component).nonLocalizedLabel = installed.substring(0, installed.indexOf('='));
            // The anonymous IntentFilter subclass adds the launcher category in its initializer,
            // so MAIN/LAUNCHER queries of the package manager list this activity.
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        }
        Intent intent = intent(app);
        // Widget id 1 is fixed; the end of the test and the widget branch of step both read the
        // view for id 1.
        if (System.getProperty("start.widget") != null) {
            // The launcher binds a widget id to the provider; the first widget enables the provider.
            shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(1, intent.getComponent());
            // The ENABLED broadcast goes first, then the update intent built by intent() is sent
            // with id 1 in EXTRA_APPWIDGET_IDS, so the provider knows which widget to fill.
            app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(intent.getComponent()));
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {1});
        }
        System.out.println("intent: " + intent.toUri(0));
        // send returns null for a service or receiver; follow still picks up any activity they
        // start, through the application's shadow.
        Activity activity = send(app, intent);
        idle();
        activity = follow(app, activity);
        for (String step : split(System.getProperty("start.steps", ""), ";")) {
            // Cleared before each step, so the printout after a step lists only the alarms that
            // step fired.
            fired.clear();
            System.out.println("step: " + step);
            // loaded retries the step while its view has not appeared, up to LOAD of real time.
            activity = loaded(app, activity, step, intent);
            idle();
            activity = follow(app, activity);
            fired.forEach((alarm, times) -> System.out.println("  alarm fired: " + alarm + " x" + times));
        }
        // The default path is relative to the working directory; the widget's PNG is written into
        // the same directory.
        File png = new File(System.getProperty("start.png", "target/start.png"));
        if (activity == null) {
            System.out.println("no activity on screen");
        } else {
            System.out.println("screen: " + activity.getClass().getName());
            print(activity.getWindow().getDecorView());
            save(activity.getWindow().getDecorView(), png);
        }
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // getViewFor(1) stays null until the provider has pushed views for id 1, and then nothing
        // is printed or saved.
        if (System.getProperty("start.widget") != null && shadowOf(widgets).getViewFor(1) != null) {
            System.out.println("widget 1: " + System.getProperty("start.widget"));
            print(shadowOf(widgets).getViewFor(1));
            save(shadowOf(widgets).getViewFor(1), new File(png.getAbsoluteFile().getParentFile(), "start-widget-1.png"));
        }
        for (StatusBarNotification posted : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
            Notification n = posted.getNotification();
            System.out.println("notification " + posted.getId() + ": " + n.extras.get(Notification.EXTRA_TITLE) + " | " + n.extras.get(Notification.EXTRA_TEXT));
            if (n.contentView != null) {
                // A custom notification layout is inflated into a throwaway FrameLayout only to
                // read its texts.
                print(n.contentView.apply(app, new FrameLayout(app)));
            }
        }
        // alarms() refreshes due for every alarm it returns, so due.get is set for each one here.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms(app)) {
            System.out.println("alarm: " + name(alarm) + " in " + Duration.ofMillis(due.get(alarm) - SystemClock.elapsedRealtime()));
        }
    }

    /** The intent from the settings; MAIN/LAUNCHER to MainActivity when none is given. */
    static Intent intent(Application app) throws Exception {
        // Action precedence: start.action, else APPWIDGET_UPDATE when start.widget is set, else
        // MAIN with the launcher category.
        String action = System.getProperty("start.action");
        String data = System.getProperty("start.data");
        String widget = System.getProperty("start.widget");
        Intent intent = new Intent(action != null ? action : widget != null ? AppWidgetManager.ACTION_APPWIDGET_UPDATE : Intent.ACTION_MAIN);
        if (action == null && widget == null) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        if (data != null) {
            intent.setData(Uri.parse(data));
        }
        // Target precedence: start.receiver, then start.service, then start.widget, then
        // start.component, then MainActivity; the class name is resolved in the app's own package.
        String target = System.getProperty("start.receiver", System.getProperty("start.service", widget));
        intent.setComponent(new ComponentName(app, target != null ? target : System.getProperty("start.component", "ru.yandex.searchplugin.MainActivity")));
        // Extras are key=value pairs separated by ';'; a bare key means true.
        List<String> extras = split(System.getProperty("start.extras", ""), ";");
        for (int i = 0; i < extras.size(); i++) {
            String extra = extras.get(i);
            // An intent URI holds ';' itself, so pieces are rejoined until one ends the URI:
            // "t=intent:#Intent;action=X;end" splits into "t=intent:#Intent", "action=X" and
            // "end", and is rebuilt whole. Without an "end" it swallows every later piece. Spaces
            // next to ';' are lost, since split trims.
            while (extra.contains("=intent:") && !extra.endsWith(";end") && i + 1 < extras.size()) {
                extra += ";" + extras.get(++i); // an intent URI's own parts, up to its "end"
            }
            int eq = extra.indexOf('=');
            String key = eq < 0 ? extra : extra.substring(0, eq);
            String value = eq < 0 ? "true" : extra.substring(eq + 1);
            // Types are chosen in order: true/false become booleans; up to ten digits that fit in
            // an int become Integer ("01" is 1, "2147483648" matches the pattern but fails the
            // cast check and stays a String); "uri:" gives a Uri, "intent:" a parsed Intent;
            // anything else stays a String.
            if (value.equals("true") || value.equals("false")) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else if (value.matches("-?\\d{1,10}") && Long.parseLong(value) == (int) Long.parseLong(value)) {
                intent.putExtra(key, Integer.parseInt(value));
            } else if (value.startsWith("uri:")) {
                intent.putExtra(key, Uri.parse(value.substring(4)));
            } else if (value.startsWith("intent:")) {
                intent.putExtra(key, Intent.parseUri(value, Intent.URI_INTENT_SCHEME));
            } else {
                intent.putExtra(key, value);
            }
        }
        return intent;
    }

    /** Delivers the intent as the system does: an activity is started, a service started, a receiver sent it. */
    static Activity send(Application app, Intent intent) throws Exception {
        // The component class must be loadable on the test classpath; otherwise
        // ClassNotFoundException ends the run.
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        if (Activity.class.isAssignableFrom(type)) {
            // Activities are built directly by launch, not through startActivity, so nothing is
            // queued for follow to find.
            return launch(intent);
        } else if (Service.class.isAssignableFrom(type)) {
            app.startService(intent);
        } else {
            app.sendBroadcast(intent);
        }
        return null;
    }

    /**
     * Builds the activity of the intent on top of screens and returns it resumed and visible.
     */
    static Activity launch(Intent intent) throws ClassNotFoundException {
        // Screens of an earlier test's application are gone with it.
        screens.removeIf(screen -> screen.get().getApplication() != RuntimeEnvironment.getApplication());
        if (!screens.isEmpty()) {
            // The new screen covers the one on top, which stops (or goes, if it has finished).
            ActivityController<? extends Activity> top = screens.get(screens.size() - 1);
            // A finishing top is closed and popped, not stopped, so follow will not come back to
            // it.
            if (top.get().isFinishing()) {
                screens.remove(top);
                top.close();
            } else {
                top.pause().stop();
            }
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // setup() takes the activity through create, start, postCreate, resume and visible, as a
        // first launch does.
        controller.setup();
        screens.add(controller);
        System.out.println("started: " + type.getName());
        return controller.get();
    }

    /** Follows the activities started since the last look; the last one started is on screen. */
    static Activity follow(Application app, Activity current) throws Exception {
        // At most ten hops per call, so two screens that keep starting each other cannot loop
        // forever; a start left over is handled by the next follow call.
        for (int hops = 0; hops < 10; hops++) {
            // A pending permission request is answered first; continue spends a hop and looks
            // again, since the answer may start or finish a screen.
            if (permissions(app, current)) {
                idle();
                continue;
            }
            // Starts made through the application context (by services, receivers or the
            // Application) are taken before the current activity's own.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null && current != null) {
                next = shadowOf(current).getNextStartedActivity();
            }
            // An implicit intent, with no component, is consumed and not launched; like having
            // nothing left, it ends the walk unless the current screen is finishing.
            if (next == null || next.getComponent() == null) {
                if (current == null || !current.isFinishing()) {
                    break;
                }
                // A screen that finished shows no more; the one under it comes back (with its result if it asked for one).
                ActivityController<? extends Activity> done = screens.remove(screens.size() - 1);
                // The finished screen is assumed to be the top of screens, the one popped just
                // before.
                int code = shadowOf(done.get()).getResultCode();
                Intent data = shadowOf(done.get()).getResultIntent();
                // Only a result actually set is printed; a plain finish reads as RESULT_CANCELED
                // with no data.
                if (code != Activity.RESULT_CANCELED || data != null) {
                    System.out.println("result of " + done.get().getClass().getName() + ": " + code + " " + (data == null ? "" : data.getExtras()));
                }
                done.close();
                if (screens.isEmpty()) {
                    return null;
                }
                ActivityController<? extends Activity> under = screens.get(screens.size() - 1);
                // restart runs onRestart and onStart; the result is delivered after that and
                // before resume, the order a device uses.
                under.restart();
                // Drains the for-result records; a request code of zero or more marks
                // startActivityForResult, and those intents are kept until their screen closes.
                for (org.robolectric.shadows.ShadowActivity.IntentForResult started; (started = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
                    if (started.requestCode >= 0) {
                        forResult.add(started.intent);
                    }
                }
                // remove consumes the record, so a result is delivered at most once, and only to a
                // screen that asked for it.
                if (forResult.remove(done.getIntent())) {
                    shadowOf(under.get()).receiveResult(done.getIntent(), code, data);
                }
                under.resume();
                current = under.get();
                System.out.println("back to: " + current.getClass().getName());
            } else if (next.getComponent().getPackageName().equals("android")) {
                // Package "android" marks a system activity; it is answered in place rather than
                // launched.
                answer(current, next);
            } else {
                // Any other explicit start becomes the new top and the current screen.
                current = launch(next);
            }
            // Every hop lets the device run, so the next start or finish it causes shows on the
            // next pass.
            idle();
        }
        return current;
    }

    /**
     * A system screen is the device's, not the app's: the account chooser answers as a device's does
     * with no prompt asked for: the (first) account of the types asked for, cancelled when there is
     * none (no sign-in app installed); any other system screen is left, as by back.
     */
    static void answer(Activity current, Intent request) {
        Intent data = null;
        // Only the account chooser gets data; every other system screen answers RESULT_CANCELED
        // with none.
        if (request.getComponent().getClassName().equals("android.accounts.ChooseTypeAndAccountActivity")) {
            String[] types = request.getStringArrayExtra("allowableAccountTypes");
            for (Account account : AccountManager.get(RuntimeEnvironment.getApplication()).getAccounts()) {
                // A null type list accepts any account; once data is set, later accounts are
                // skipped, so the first match in getAccounts order wins.
                if (data == null && (types == null || java.util.Arrays.asList(types).contains(account.type))) {
                    data = new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account.name).putExtra(AccountManager.KEY_ACCOUNT_TYPE, account.type);
                }
            }
        }
        // For example, with one account of an allowed type the answer is RESULT_OK carrying its
        // name and type; with none it is RESULT_CANCELED.
        int code = data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        System.out.println("system: " + request.getComponent().getClassName() + " answers " + code + " " + (data == null ? "" : data.getExtras()));
        // With no screen shown the answer is printed only; the result goes to current with the
        // request intent, so its requestCode is matched.
        if (current != null && !screens.isEmpty()) {
            // The screen under the system's pauses while it shows, gets its result, and resumes.
            ActivityController<? extends Activity> under = screens.get(screens.size() - 1);
            // The pause, result and resume order matches a screen returning from a covering
            // activity.
            under.pause();
            shadowOf(current).receiveResult(request, code, data);
            under.resume();
        }
    }

    /**
     * The system's permission dialog is the device's too: it answers the screen's last request once,
     * at once, allowing what start.allow names (the user taps Allow) and denying the rest; the screen
     * pauses while it shows, gets onRequestPermissionsResult (a fragment's through its activity) and resumes.
     */
    public static boolean permissions(Application app, Activity current) {
        // getLastRequestedPermission keeps returning the same request object until a new request
        // is made.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = current == null ? null : shadowOf(current).getLastRequestedPermission();
        // add returns false for a request already answered, so each request gets exactly one
        // answer; the weak set lets answered requests be collected.
        if (request == null || !requests.add(request)) {
            return false;
        }
        // Read on each request, so the property's current value is used.
        List<String> allow = split(System.getProperty("start.allow", ""), ";");
        int[] results = new int[request.requestedPermissions.length];
        StringBuilder answers = new StringBuilder();
        for (int i = 0; i < results.length; i++) {
            if (allow.contains(request.requestedPermissions[i])) {
                shadowOf(app).grantPermissions(request.requestedPermissions[i]);
            }
            // The result is read back from the permission state, so a permission granted earlier
            // through start.grant reports allowed even if start.allow does not name it.
            results[i] = app.checkSelfPermission(request.requestedPermissions[i]);
            answers.append(' ').append(request.requestedPermissions[i]).append(results[i] == android.content.pm.PackageManager.PERMISSION_GRANTED ? "=allowed" : "=denied");
        }
        System.out.println("system: permissions " + request.requestCode + " answers" + answers);
        // The controller is matched by identity; an activity not started through launch has none,
        // and gets the callback without a pause and resume.
        ActivityController<? extends Activity> under = screens.stream().filter(screen -> screen.get() == current).findFirst().orElse(null);
        if (under != null) {
            under.pause();
        }
        current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        if (under != null) {
            under.resume();
        }
        return true;
    }

    /** The permission requests answered. */
    private static final java.util.Set<Object> requests = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    /**
     * Long.getLong reads the start.wait property in milliseconds; an absent or non-numeric value
     * gives 3000.
     */
    private static final long WAIT = Long.getLong("start.wait", 3000L);

    /** The activities started, the one on top last. */
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /** The intents of the screens started for a result (with a request code), till they close. */
    private static final List<Intent> forResult = new ArrayList<>();

    /** The services the app started, each created once, as the system keeps them. */
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    /** Each alarm set, with the elapsed-realtime time at which it falls due. */
    private static final Map<ShadowAlarmManager.ScheduledAlarm, Long> due = new IdentityHashMap<>();
    /**
     * Reassigned on every alarms() call; tick reads it only after calling alarms(), so it is set
     * by then.
     */
    private static ShadowAlarmManager alarms;
    /** The alarms fired since the last step, with how often. */
    private static final Map<String, Integer> fired = new java.util.LinkedHashMap<>();
    /** The alarms fired since the clock last moved on (in a wait:), by their operation. */
    private static final List<android.app.PendingIntent> firedNow = new ArrayList<>();

    /** Lets loading finish (start.wait of real time), the device running meanwhile. */
    static void idle() throws Exception {
        // Real time bounds the loop, and tick runs at least once; each tick moves the emulated
        // clock 100 ms and sleeps 100 ms, so 3000 ms gives about 30 ticks.
        long end = System.currentTimeMillis() + WAIT;
        do {
            tick();
        } while (System.currentTimeMillis() < end);
        // A last idle runs whatever is due now without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A tenth of a second of the device, the emulated clock moving along with real time: the main
     * looper runs, the services the app started run with their intents, the alarms that fall due fire.
     */
    static void tick() throws Exception {
        // The main looper's clock moves 100 ms, running every task and message due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        if (!screens.isEmpty()) {
            // Only the top screen is animated, checked for web views and drawn; screens under it
            // are not.
            View screen = screens.get(screens.size() - 1).get().getWindow().getDecorView();
            animationsEnded(screen);
            pagesLoaded(screen);
            // Before layout the width is 0, and a zero-sized bitmap cannot be created, so drawing
            // waits for layout.
            if (screen.getWidth() > 0) {
                // The screen draws a frame, as a device does (a drawer slides open in its drawing).
                screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
        runServices();
        // The alarm list comes sorted by due time, and every alarm already due fires in this tick,
        // not just the earliest.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms(RuntimeEnvironment.getApplication())) {
            if (due.get(alarm) <= SystemClock.elapsedRealtime()) {
                fired.merge(name(alarm), 1, Integer::sum);
                // An alarm with a pending intent is recorded, so waitFor can check that it is set
                // again afterwards.
                if (alarm.operation != null) {
                    firedNow.add(alarm.operation);
                }
                alarms.fireAlarm(alarm);
            }
        }
        // The real sleep lets background threads progress and makes the real-time loops of idle
        // and waitFor end.
        Thread.sleep(100);
    }

    /**
     * A view's animation that ended is told to the view, as the screen's drawing does on a device
     * (Robolectric runs the animation but never calls View.onAnimationEnd).
     */
    static void animationsEnded(View root) throws Exception {
        List<View> views = new ArrayList<>();
        all(root, views);
        for (View view : views) {
            // The shadow still holds an animation the view no longer runs; that is taken as ended,
            // and clearing it reports it only once.
            if (!shadowOf(view).getAnimations().isEmpty() && view.getAnimation() == null) {
                shadowOf(view).clearAnimations();
                // onAnimationEnd is protected in View, so it is reached through reflection.
                java.lang.reflect.Method ended = View.class.getDeclaredMethod("onAnimationEnd");
                ended.setAccessible(true);
                ended.invoke(view);
            }
        }
    }

    /** The web views seen on the screen. */
    private static final java.util.Set<View> webViews = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    /**
     * Each page a web view loads gets its page callbacks (started, its title, finished), as on a
     * device: Robolectric's web view calls back only for the loads after it is told to, so a web view
     * is told so when it shows, and the page it loaded before gets its callbacks then.
     */
    static void pagesLoaded(View root) throws Exception {
        List<View> views = new ArrayList<>();
        all(root, views);
        for (View view : views) {
            // webViews holds each WebView instance weakly, so each is handled once on first sight
            // and dropped when it is gone.
            if (view instanceof WebView && webViews.add(view)) {
                // From here on the shadow fires the client's page callbacks for later loads.
                shadowOf((WebView) view).performSuccessfulPageLoadClientCallbacks();
                // A page loaded before that point gets its callbacks replayed for its current URL
                // through the shadow's private method.
                if (((WebView) view).getUrl() != null) {
                    java.lang.reflect.Method load = ShadowWebView.class.getDeclaredMethod("performSuccessfulPageLoad", String.class);
                    load.setAccessible(true);
                    load.invoke(shadowOf((WebView) view), ((WebView) view).getUrl());
                }
            }
        }
    }

    /**
     * The alarms set, earliest first; an RTC alarm falls due as far from the time it was first
     * seen as its time was from the wall clock then (the app's wall clock is the machine's).
     */
    static List<ShadowAlarmManager.ScheduledAlarm> alarms(Application app) {
        // The shadow is kept for tick to fire alarms through.
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> set = alarms.getScheduledAlarms();
        // Keys are compared by identity, so entries for alarms no longer scheduled are dropped,
        // and an alarm set again counts as a new entry.
        due.keySet().retainAll(set);
        for (ShadowAlarmManager.ScheduledAlarm alarm : set) {
            boolean rtc = alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP;
            // RTC times are wall-clock milliseconds, converted once at first sight: elapsed
            // 100000, wall W and trigger W+60000 give due 160000. putIfAbsent keeps that value
            // fixed while the wall clock moves on.
            due.putIfAbsent(alarm, alarm.triggerAtTime + (rtc ? SystemClock.elapsedRealtime() - System.currentTimeMillis() : 0));
        }
        // Earliest due first; waitFor relies on the first element being the next alarm.
        set.sort((a, b) -> Long.compare(due.get(a), due.get(b)));
        return set;
    }

    static String name(ShadowAlarmManager.ScheduledAlarm alarm) {
        // The pending intent's saved intent names the alarm by action and short class name; a
        // listener alarm, with no operation, is named by its tag.
        Intent operation = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
        return operation == null ? alarm.getTag() : operation.getAction() + (operation.getComponent() == null ? "" : " to " + operation.getComponent().getShortClassName());
    }

    /** Runs each service the app started with its intent, as the system does. */
    static void runServices() throws Exception {
        // Drains the queue, including services started while the loop runs.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            String name = next.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                // Each service class is created once and kept in services, so later starts reuse
                // the instance, as the system does.
                services.put(name, service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), next).create());
            }
            // Each start delivers onStartCommand with flags 0 and start id 1, the same id every
            // time.
            service.withIntent(next).startCommand(0, 1);
        }
    }

    /** Moves the device's clock on by the given time, firing each alarm as it falls due. */
    static void waitFor(long millis) throws Exception {
        // The target is in elapsed realtime, the clock due uses.
        long end = SystemClock.elapsedRealtime() + millis;
        // The screen goes off while the device waits, and on again after.
        ActivityController<? extends Activity> top = screens.isEmpty() ? null : screens.get(screens.size() - 1);
        // The top screen is paused and stopped for the whole wait, and restarted and resumed at
        // the end.
        if (top != null) {
            top.pause().stop();
        }
        // Each pass handles the earliest alarm due by the end, calling alarms() afresh, so alarms
        // set during the wait are handled too. An hour with a 15-minute repeating alarm gives
        // about four passes.
        for (List<ShadowAlarmManager.ScheduledAlarm> set; !(set = alarms(RuntimeEnvironment.getApplication())).isEmpty() && due.get(set.get(0)) <= end; ) {
            // An alarm already past due gets a zero advance.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, due.get(set.get(0)) - SystemClock.elapsedRealtime())));
            // The work an alarm starts runs before the clock moves on (it may set the alarm again, as
            // a refresh does): up to start.wait of real time, till the services it started have run
            // and each alarm fired is set again.
            firedNow.clear();
            // Settling stops when real time runs out, or once no started service is queued and
            // every operation fired is scheduled again. An alarm that is not set again keeps it
            // ticking for all of start.wait, and each tick also moves the clock 100 ms.
            long settled = System.currentTimeMillis() + WAIT;
            do {
                tick();
            } while (System.currentTimeMillis() < settled && (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null
                    || !firedNow.stream().allMatch(operation -> alarms(RuntimeEnvironment.getApplication()).stream().anyMatch(a -> operation.equals(a.operation)))));
        }
        // The rest of the time up to the end; if the ticks overshot it, nothing more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, end - SystemClock.elapsedRealtime())));
        if (top != null) {
            top.restart().resume();
        }
    }

    /**
     * A step on a view that is not there yet waits for it, the device running on (loading), up to
     * LOAD of real time; then it says there is none.
     */
    static Activity loaded(Application app, Activity activity, String step, Intent first) throws Exception {
        // The limit is real time, while each retry moves the device on by one tick.
        long limit = System.currentTimeMillis() + LOAD;
        while (true) {
            try {
                return step(app, activity, step, first);
            } catch (IllegalArgumentException none) {
                // Only a missing view is retried: the message prefix matches the exception step
                // throws for it. Anything else, or time out, is rethrown.
                if (!String.valueOf(none.getMessage()).startsWith("no view ") || System.currentTimeMillis() > limit) {
                    throw none;
                }
                tick();
            }
        }
    }

    /**
     * Ten seconds of real time, the limit used by loaded.
     */
    private static final long LOAD = 10_000L;

    /** The views of the notifications posted, as the shade shows them: each part's tap sends its intent. */
    static List<View> shade(Application app) {
        // Views are inflated afresh on each call, so a tap acts on a new copy of the
        // notification's layout.
        List<View> views = new ArrayList<>();
        for (StatusBarNotification posted : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
            Notification n = posted.getNotification();
            if (n.contentView != null) {
                // Parts with their own pending intents keep the click handlers their layout set
                // when applied.
                View view = n.contentView.apply(app, new FrameLayout(app));
                // A part with no intent of its own: the tap goes to the row, which sends the notification's.
                view.setOnClickListener(n.contentIntent == null ? null : row -> {
                    try {
                        // The content intent is sent as the shade would send it; a cancelled
                        // intent is reported rather than ending the step.
                        n.contentIntent.send();
                    } catch (android.app.PendingIntent.CanceledException gone) {
                        System.out.println("notification " + posted.getId() + ": its intent is gone");
                    }
                });
                views.add(view);
            }
        }
        return views;
    }

    /**
     * One step: "tap:<id or text shown>" taps the topmost visible match with a finger (a list's row
     * off the screen is scrolled into view first), "tap:<x>,<y>" taps that point of the screen,
     * "type:<id or text>=<text>" sets a field's text, "back" presses back, "pull:<id>" pulls a list
     * down, "link:<url>" opens a URL in the screen's web view as a tapped link, "wait:<n><ms|s|m|h|d>"
     * moves the clock on, "restart" closes the app's screens and sends the first intent again.
     */
    static Activity step(Application app, Activity activity, String step, Intent first) throws Exception {
        // With no ':' indexOf gives -1, so rest is the whole step, as for "back" and "restart".
        String rest = step.substring(step.indexOf(':') + 1);
        if (step.startsWith("wait:")) {
            // Takes one number and one unit: "90s" gives 90 times 1000 ms. An unknown or combined
            // unit such as "1h30m" has index -1 and makes the table lookup throw.
            String unit = rest.replaceAll("\\d", "");
            waitFor(Long.parseLong(rest.replaceAll("\\D", "")) * new long[] {1, 1000, 60_000, 3_600_000, 86_400_000}[java.util.Arrays.asList("ms", "s", "m", "h", "d").indexOf(unit)]);
            return activity;
        } else if (step.startsWith("send:")) {
            // The class is resolved in the app's package and delivered by send; if no activity
            // starts, the current one stays.
            Activity started = send(app, new Intent().setClassName(app, rest));
            return started != null ? started : activity;
        } else if (step.equals("restart")) {
            // Closed top first, as a stack unwinds.
            for (int i = screens.size() - 1; i >= 0; i--) {
                screens.remove(i).close();
            }
            // Starts left queued are drained so follow does not launch them into the new run.
            while (shadowOf(app).getNextStartedActivity() != null) {
                // started before the app's screens closed: gone with them
            }
            // The first intent object is sent again, extras included.
            return send(app, first);
        }
        List<View> roots = new ArrayList<>();
        Dialog dialog = null;
        // Each shown dialog is put in front, so the one listed last is searched first and is the
        // one kept in dialog.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing()) {
                roots.add(0, (dialog = shown).getWindow().getDecorView());
            }
        }
        if (step.equals("back")) {
            // The device's back key: its down and up go to the window on top, a dialog's, else the screen's.
            View top = dialog != null ? dialog.getWindow().getDecorView() : activity != null ? activity.getWindow().getDecorView() : null;
            if (top != null) {
                long down = SystemClock.uptimeMillis();
                top.dispatchKeyEvent(new android.view.KeyEvent(down, down, android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK, 0));
                top.dispatchKeyEvent(new android.view.KeyEvent(down, SystemClock.uptimeMillis(), android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK, 0));
            }
            return activity;
        }
        // With no screen, the widget's view is searched; with neither, only dialogs and the
        // notifications added below are searched.
        if (activity != null) {
            roots.add(activity.getWindow().getDecorView());
        } else if (System.getProperty("start.widget") != null) {
            roots.add(shadowOf(AppWidgetManager.getInstance(app)).getViewFor(1));
        }
        if (step.startsWith("link:")) {
            // Only a web view with a client set can take a link.
            WebView web = (WebView) find(roots, v -> v instanceof WebView && shadowOf((WebView) v).getWebViewClient() != null);
            WebViewClient client = shadowOf(web).getWebViewClient();
            // If the client does not take over the URL, the web view loads it itself, as a tapped
            // link does on a device.
            if (!client.shouldOverrideUrlLoading(web, rest)) {
                web.loadUrl(rest);
            }
            return activity;
        }
        if (step.startsWith("tap:") && rest.matches("\\d+,\\d+")) {
            // A point of the screen, as in the PNG (a view that draws its items itself).
            touch(roots.get(roots.size() - 1), Integer.parseInt(rest.split(",")[0]), Integer.parseInt(rest.split(",")[1]));
            return activity;
        }
        // Added last, so notifications are searched after every window.
        roots.addAll(shade(app)); // when no screen or widget has the name, a posted notification's views
        String name = step.startsWith("type:") ? rest.substring(0, rest.indexOf('=')) : rest;
        // An "android:" prefix looks the id up in the platform's package; an unknown name gives 0,
        // which turns the id match off.
        int id = app.getResources().getIdentifier(name.replace("android:", ""), "id", name.startsWith("android:") ? "android" : app.getPackageName());
        // The id is searched once; the scrolling below only looks again for the shown text or
        // hint.
        View view = find(roots, v -> id != 0 && v.getId() == id);
        // The match is exact against the whole text or the hint.
        Predicate<View> shows = v -> v instanceof TextView && (name.equals(String.valueOf(((TextView) v).getText())) || name.equals(String.valueOf(((TextView) v).getHint())));
        // It drags forward (way 1) up to 30 times while a visible view can scroll that way, then
        // backward (way -1) the same; when way drops to -3 the loop ends with no view.
        for (int way = 1, drags = 0; view == null && (view = find(roots, shows)) == null && way >= -1; drags++) {
            // A row of a long list that is off the screen: a finger scrolls the list (on, then back) until it shows.
            int on = way;
            // find returns the topmost visible scrollable view; once drags reaches 30 this is
            // null, and the direction changes.
            View list = drags < 30 ? find(roots, v -> v.canScrollVertically(on)) : null;
            if (list == null) {
                way -= 2;
                drags = 0;
            } else {
                scroll(list, way);
            }
        }
        if (view == null) {
            // The "no view " prefix is what loaded retries on.
            throw new IllegalArgumentException("no view " + name + " on " + (activity == null ? "the home screen" : activity.getClass().getName()));
        }
        // A type step needs the match to be a TextView; the text after the first '=' becomes its
        // content.
        if (step.startsWith("type:")) {
            ((TextView) view).setText(rest.substring(rest.indexOf('=') + 1));
        } else if (step.startsWith("pull:")) {
            // A finger from the list's top edge down, as far as a pull to refresh goes.
            int[] at = new int[2];
            // Window coordinates, the ones dispatchTouchEvent on the root view uses.
            view.getLocationInWindow(at);
            long down = SystemClock.uptimeMillis();
            // 22 events one frame (16 ms) apart: a down 10 px below the list's top, twenty moves
            // of 20 px, and the up 430 px below the top.
            for (int i = 0; i <= 21; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                        i == 0 ? MotionEvent.ACTION_DOWN : i == 21 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, at[0] + view.getWidth() / 2f, at[1] + 10 + i * 20, 0));
            }
        } else {
            // A tap step, or any step with an unknown verb, ends in a click on the view found.
            click(view);
        }
        return activity;
    }

    /** The topmost visible view that matches, in the first window (top first) that has one. */
    static View find(List<View> roots, Predicate<View> match) {
        // Roots are in search order, and the first root with a match wins even if a later one has
        // a closer match.
        for (View root : roots) {
            List<View> all = new ArrayList<>();
            all(root, all);
            // all lists parents before children and earlier siblings first, so walking backwards
            // meets the view drawn on top first.
            for (int i = all.size() - 1; i >= 0; i--) {
                if (match.test(all.get(i)) && visible(all.get(i))) {
                    return all.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Depth first, each view before its children, in child order.
     */
    static void all(View view, List<View> out) {
        out.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Shown: it and its parents visible, and each of them laid out with some of it on the screen. */
    static boolean visible(View view) {
        // The walk ends at the first parent that is not a View, the window's root.
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            // A view not laid out (width 0), such as a widget's, needs only to be VISIBLE; a
            // laid-out one also needs part of it inside the screen.
            if (((View) v).getVisibility() != View.VISIBLE || ((View) v).getWidth() > 0 && !((View) v).getGlobalVisibleRect(new android.graphics.Rect())) {
                return false;
            }
        }
        return true;
    }

    /**
     * A finger's tap: down and up on the middle of the view's shown part, as a device does; a view
     * in no window (a widget's) is clicked: the first clickable view from it up, or its list item.
     */
    static void click(View view) {
        android.graphics.Rect shown = new android.graphics.Rect();
        // A view in a window with some of it showing gets a real touch at the centre of that part,
        // so the same listeners and touch handling run as for a finger.
        if (view.isAttachedToWindow() && view.getGlobalVisibleRect(shown)) {
            touch(view.getRootView(), shown.exactCenterX(), shown.exactCenterY());
            return;
        }
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // An item of a list is clicked through the list, so its item listener gets the
            // position and id.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            } else if (v.isClickable()) {
                v.performClick();
                return;
            }
        }
        // With no clickable view or list above it, the view itself is clicked.
        view.performClick();
    }

    /** A finger down and up at a point of the root's window. */
    static void touch(View root, float x, float y) {
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // 50 ms between down and up, well under the long-press timeout, so it counts as a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger drags the list half its height on (way 1) or back (way -1), and rests before it lifts. */
    static void scroll(View list, int way) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        // Forward starts three quarters down and drags up; back starts a quarter down and drags
        // down. Height 800 forward: from 600 to 200 below the top.
        float from = at[1] + list.getHeight() * (way > 0 ? 3 : 1) / 4f;
        long down = SystemClock.uptimeMillis();
        // Ten moves of a twentieth of the height each reach half the height; the last two repeat
        // the end point, the final one after 300 ms, so the lift carries no fling speed.
        for (int i = 0; i <= 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(i < 12 ? 16 : 300));
            list.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, from - way * Math.min(i, 10) * list.getHeight() / 20f, 0));
        }
        list.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, from - way * list.getHeight() / 2f, 0));
        // The list settles before the next search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Each shown text on its own line, indented two spaces.
     */
    static void print(View root) {
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        for (String text : texts) {
            System.out.println("  " + text);
        }
    }

    /** The texts the views show (a [hint] for an empty field, a web view's page). */
    static void texts(View view, List<String> out) {
        // A view not VISIBLE hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView && visible(view)) {
            // A web view is printed as its URL plus the extra headers of its last load, if there
            // were any.
            Map<String, String> headers = shadowOf((WebView) view).getLastAdditionalHttpHeaders();
            out.add("web: " + ((WebView) view).getUrl() + (headers == null || headers.isEmpty() ? "" : " headers " + headers));
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            } else if (((TextView) view).getHint() != null) {
                out.add("[" + ((TextView) view).getHint() + "]");
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static void save(View root, File file) throws IOException {
        // A view never laid out, a widget's or a notification's, is measured 480 px wide and up to
        // 800 tall, and laid out at the height it asks for.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, 480, root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The parent directory is made first, so a new output path works.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument does not change the image.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + file.getPath());
    }

    /**
     * The separator is a regular expression for String.split; parts are trimmed and blank ones
     * dropped, so "a; ;b" gives [a, b] and "" gives an empty list.
     */
    static List<String> split(String text, String separator) {
        List<String> parts = new ArrayList<>();
        for (String part : text.split(separator)) {
            if (!part.trim().isEmpty()) {
                parts.add(part.trim());
            }
        }
        return parts;
    }
}
