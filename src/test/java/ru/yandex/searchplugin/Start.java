package ru.yandex.searchplugin;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app the way Android does, under Robolectric. The stand-in server is started
 * by {@link StartRunner}, the real Application comes from the manifest, then one intent is sent
 * (by default the launcher's MAIN/LAUNCHER to MainActivity), the activities it opens are followed,
 * taps and typed text are applied, and the screen's texts are printed and saved as a PNG.
 *
 * <p>Settings (system properties, all optional):
 * start.action, start.data (URI), start.extras ("k=v;k2=true;k3=12"), start.component (activity
 * class), start.receiver / start.service (class that gets the intent), start.steps
 * ("tap:id;type:id=text;tap:id2" in order), start.wait (ms to let loading finish, default 3000),
 * start.png (file, default target/start.png), start.grant (permissions the user has allowed,
 * "p1;p2").
 */
@RunWith(StartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public final class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A device has been up for a while; the startup config is not asked again within 5 s of boot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        System.out.println("application: " + app.getClass().getName());
        for (String permission : split(System.getProperty("start.grant", ""), ";")) {
            shadowOf(app).grantPermissions(permission);
        }
        Intent intent = intent(app);
        System.out.println("intent: " + intent.toUri(0));
        Activity activity = null;
        String receiver = System.getProperty("start.receiver");
        String service = System.getProperty("start.service");
        if (receiver != null) {
            ((BroadcastReceiver) Class.forName(receiver).getDeclaredConstructor().newInstance()).onReceive(app, intent);
        } else if (service != null) {
            Robolectric.buildService(Class.forName(service).asSubclass(Service.class), intent).create().startCommand(0, 1);
        } else {
            activity = launch(intent);
        }
        idle();
        activity = follow(app, activity);
        for (String step : split(System.getProperty("start.steps", ""), ";")) {
            if (activity == null) {
                break;
            }
            step(activity, step);
            idle();
            activity = follow(app, activity);
        }
        if (activity == null) {
            System.out.println("no activity on screen");
            return;
        }
        System.out.println("screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        for (String text : texts) {
            System.out.println("  " + text);
        }
        save(root, new File(System.getProperty("start.png", "target/start.png")));
    }

    /** The intent from the settings; MAIN/LAUNCHER to MainActivity when none is given. */
    static Intent intent(Application app) throws ClassNotFoundException {
        String action = System.getProperty("start.action");
        String data = System.getProperty("start.data");
        String component = System.getProperty("start.component");
        Intent intent = new Intent(action != null ? action : Intent.ACTION_MAIN);
        if (action == null) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        if (data != null) {
            intent.setData(Uri.parse(data));
        }
        if (System.getProperty("start.receiver") == null && System.getProperty("start.service") == null) {
            intent.setComponent(new ComponentName(app, component != null ? component : "ru.yandex.searchplugin.MainActivity"));
        }
        for (String extra : split(System.getProperty("start.extras", ""), ";")) {
            int eq = extra.indexOf('=');
            String key = eq < 0 ? extra : extra.substring(0, eq);
            String value = eq < 0 ? "true" : extra.substring(eq + 1);
            if (value.equals("true") || value.equals("false")) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else if (value.matches("-?\\d{1,9}")) {
                intent.putExtra(key, Integer.parseInt(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        return intent;
    }

    static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        controller.setup();
        // Screens of an earlier test's application are gone with it.
        screens.removeIf(screen -> screen.get().getApplication() != RuntimeEnvironment.getApplication());
        screens.add(controller);
        System.out.println("started: " + type.getName());
        return controller.get();
    }

    /** Follows the activities started since the last look; the last one started is on screen. */
    static Activity follow(Application app, Activity current) throws ClassNotFoundException, InterruptedException {
        for (int hops = 0; hops < 10; hops++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null && current != null) {
                next = shadowOf(current).getNextStartedActivity();
            }
            if (next == null || next.getComponent() == null) {
                if (current == null || !current.isFinishing() || screens.size() < 2) {
                    break;
                }
                // A screen that finished hands its result back to the one under it, which resumes.
                ActivityController<? extends Activity> done = screens.remove(screens.size() - 1);
                ActivityController<? extends Activity> under = screens.get(screens.size() - 1);
                under.pause();
                shadowOf(under.get()).receiveResult(done.getIntent(), shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                under.resume();
                current = under.get();
                System.out.println("back to: " + current.getClass().getName());
            } else {
                current = launch(next);
            }
            idle();
        }
        return current;
    }

    /** The activities started, the one on top last. */
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /** Lets the main looper run, with pauses for the app's background threads and the server. */
    static void idle() throws InterruptedException {
        long end = System.currentTimeMillis() + Long.getLong("start.wait", 3000L);
        do {
            // The emulated clock moves with real time, so delayed work and time-based checks run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** "tap:id" clicks the view, "type:id=text" sets the text of a text field. */
    static void step(Activity activity, String step) {
        boolean type = step.startsWith("type:");
        String rest = step.substring(step.indexOf(':') + 1);
        String name = type ? rest.substring(0, rest.indexOf('=')) : rest;
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        if (id == 0) {
            id = activity.getResources().getIdentifier(name, "id", "android");
        }
        View view = id == 0 ? null : activity.getWindow().getDecorView().findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view with id " + name + " on " + activity.getClass().getName());
        }
        if (type) {
            ((TextView) view).setText(rest.substring(rest.indexOf('=') + 1));
        } else {
            view.performClick();
        }
        System.out.println("step: " + step);
    }

    static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            } else if (((TextView) view).getHint() != null) {
                out.add("[" + ((TextView) view).getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    static void save(View root, File file) throws IOException {
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + file.getPath());
    }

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
