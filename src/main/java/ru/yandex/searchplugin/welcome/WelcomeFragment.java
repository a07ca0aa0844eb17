/*
 * Shows the welcome screen: a layout chosen by API level, a one-time intro animation on API 23+,
 * the wallpaper as background, a feature list or widget-installed text, and an agreement block.
 * Continue (and, in onResume, a widget that exists or once existed) hands control to the host
 * through WelcomeFragmentConsumer.attach. Two flags survive recreation through instance state.
 * View fields live from onCreateView to onDestroyView, preferences from onActivityCreated to
 * onDestroy, and callback from onAttach to onDetach. onResume, updateLayout and onClick depend on
 * all three being set.
 */
package ru.yandex.searchplugin.welcome;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ru.yandex.searchplugin.BigWidget;
import ru.yandex.searchplugin.R;

import unnamed.AppPreferences;
import unnamed.BrowserIntents;
import unnamed.StatusProvider;
import unnamed.HtmlListAdapter;
import unnamed.LoggerRegistry;
import unnamed.SearchComponents;
import unnamed.SpeechKitHelper;
import unnamed.StatLogger;
import unnamed.TabletUtils;
import unnamed.TextHelper;
import unnamed.UrlOpener;
import unnamed.WelcomeFragmentConsumer;
import unnamed.WidgetPreferences;

public class WelcomeFragment extends Fragment implements View.OnClickListener {

    private static final String STATE_LOGGED_WELCOME_SCREEN_SHOW = "STATE_LOGGED_WELCOME_SCREEN_SHOW";
    private static final String STATE_ANIMATED_MARSHMALLOW = "STATE_ANIMATED_MARSHMALLOW";
    /**
     * The array order is the order of the rows built in updateLayout.
     */
    private final int[] itemTextIds = {
            R.string.welcome_action_widget_search_provider,
            R.string.welcome_action_widget_repeated_voice_push_provider,
            R.string.welcome_action_widget_popular,
            R.string.welcome_action_widget_answer,
            R.string.welcome_action_widget_go
    };
    private AppPreferences preferences;
    private ListView listView;
    private View rootView;
    private Button continueButton;
    private CheckBox acceptCheckBox;
    private WelcomeFragmentConsumer callback;
    private ViewGroup listContainer;
    private ImageView wallpaperView;
    /**
     * While true, onActivityCreated calls statLogger.onResume once and clears it. Saving it keeps
     * a recreated fragment from reporting again.
     */
    private boolean welcomeScreenLogged = true;
    /**
     * Set only by the text animation's end listener. It is saved so a completed intro is not
     * replayed after rotation.
     */
    boolean marshmallowAnimated = false;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // These defaults match the field initializers, so a bundle without the keys behaves
            // like a first start.
            welcomeScreenLogged = savedInstanceState.getBoolean(STATE_LOGGED_WELCOME_SCREEN_SHOW, true);
            marshmallowAnimated = savedInstanceState.getBoolean(STATE_ANIMATED_MARSHMALLOW, false);
        }

        final boolean isMarshmallow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        rootView = inflater.inflate(isMarshmallow ? R.layout.welcome_fragment_marshmallow : R.layout.welcome_fragment, container, false);
        acceptCheckBox = (CheckBox) rootView.findViewById(R.id.welcome_accept_checkbox);
        listView = (ListView) rootView.findViewById(R.id.welcome_fields);
        continueButton = (Button) rootView.findViewById(R.id.welcome_continue);
        wallpaperView = (ImageView) rootView.findViewById(R.id.welcome_background);
        listContainer = (ViewGroup) rootView.findViewById(R.id.welcome_fields_container);
        continueButton.setOnClickListener(this);

        if (isMarshmallow) {
            View root = rootView;
            // The flag turns true only when the last animation ends, so an intro interrupted by
            // recreation plays again from the start.
            if (!marshmallowAnimated) {
                View iconView = root.findViewById(R.id.welcome_icon);
                View panelView = root.findViewById(R.id.welcome_container_text);
                View textView = root.findViewById(R.id.welcome_text);
                final TimeInterpolator interpolator = new DecelerateInterpolator();
                iconView.setAlpha(0);
                // 100dp is converted to pixels; at density 2.0 the icon starts 200px lower.
                // Timeline: icon 0–2000 ms, panel 1000–2000 ms, text 1500–3000 ms.
                iconView.setTranslationY(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics()));
                iconView.animate().setDuration(2000).alpha(1).translationY(0).setInterpolator(interpolator).start();
                panelView.setAlpha(0);
                panelView.animate().setDuration(1000).alpha(1).setInterpolator(interpolator).setStartDelay(1000).start();
                textView.setAlpha(0);
                textView.animate().setDuration(1500).alpha(1).setInterpolator(interpolator).setStartDelay(1500).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animator) {
                        marshmallowAnimated = true;
                    }
                }).start();
            }
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_LOGGED_WELCOME_SCREEN_SHOW, welcomeScreenLogged);
        outState.putBoolean(STATE_ANIMATED_MARSHMALLOW, marshmallowAnimated);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This is set here rather than in onCreateView, so onResume and the click handler must not
        // run before onActivityCreated.
        preferences = SearchComponents.getSearchComponent(getActivity()).getAppPreferences();
        if (welcomeScreenLogged) {
            StatLogger statLogger = LoggerRegistry.getStatLogger();
            statLogger.onResume();
            welcomeScreenLogged = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final Context context = getActivity();
        if (context == null) {
            return;
        }

        // When not connected and a widget is present or was ever installed, the user is sent
        // straight to the host with notifications on, skipping the Continue button.
        if (!preferences.isConnected() &&
                (BigWidget.hasWidgets(context) || WidgetPreferences.getInstance(context).wasWidgetEverInstalled())) {
            preferences.setNotificationsEnabled(true);
            callback.attach(this);
        }

        if (wallpaperView != null) {
            WallpaperManager wm = WallpaperManager.getInstance(context);
            if (wm != null) {
                Drawable drawable = null;
                // A live wallpaper gives its thumbnail and a static one its drawable. Any failure,
                // like a null result, falls back to the default background color.
                try {
                    WallpaperInfo wallpaperInfo = wm.getWallpaperInfo();
                    if (wallpaperInfo != null) {
                        drawable = wallpaperInfo.loadThumbnail(context.getPackageManager());
                    } else {
                        drawable = wm.getDrawable();
                    }
                } catch (SecurityException ignored) {
                    drawable = null; 
                } catch (Throwable throwable) {
                    new StringBuilder("Unable to load wallpaper, cause: ").append(throwable.getMessage());
                    drawable = null;
                }
                if (drawable == null) {
                    drawable = new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.welcome_fragment_default_background));
                }
                wallpaperView.setImageDrawable(drawable);
            }
        }

        // Without an initialized SpeechKit, the voice hint is hidden.
        if (!SpeechKitHelper.isInitialized()) {
            rootView.findViewById(R.id.welcome_voice_hint).setVisibility(View.GONE);
        }

        updateLayout(context);

        final StatusProvider status = LoggerRegistry.getStatusProvider();
        final boolean debugDisabled = !status.isEnabled();
        // When the status provider is disabled, the agreement text gets privacy-policy and EULA
        // links. LinkMovementMethod makes them clickable. Otherwise the whole privacy container is
        // hidden.
        if (debugDisabled) {
            preferences.setDebugEnabled(true);
            TextView welcome = (TextView) rootView.findViewById(R.id.welcome_proceed_agreement);
            String firstLink = getString(R.string.simple_browser_external_privacy_policy);
            String secondLink = getString(R.string.eula);
            String text = getString(R.string.welcome_new_proceed_agreement_text, firstLink, secondLink);
            TextHelper.setTextWithLinks(welcome, text, new UrlOpener(context.getApplicationContext()));
            welcome.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            rootView.findViewById(R.id.welcome_privacy_container).setVisibility(View.GONE);
        }
    }

    final void updateLayout(final Context context) {
        // The fields are null after onDestroyView, which the delayed call from onClick can reach.
        if (listContainer == null || listView == null) {
            return;
        }
        // The same view is faded in as the panel in onCreateView.
        final TextView text = (TextView) rootView.findViewById(R.id.welcome_container_text);

        ViewGroup.LayoutParams layoutParams = listContainer.getLayoutParams();
        // With a widget on the home screen, the list is hidden and the container shrinks to wrap
        // its content.
        if (BigWidget.hasWidgets(context)) {
            text.setText(R.string.welcome_widget_installed);
            setupWidgetButton(context, false);
            listView.setVisibility(View.GONE);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            text.setText(R.string.welcome_container_text);

            if (listView != null) {
                final String[] items = new String[itemTextIds.length];
                for (int i = 0; i < itemTextIds.length; i++) {
                    items[i] = getString(itemTextIds[i]);
                }
                listView.setAdapter(new HtmlListAdapter(context, items));
            }

            // Finds the default home app. resolveInfo is null when none resolves, and then the
            // package comparison fails.
            final Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
            final ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            final String currentHomePackage = resolveInfo == null ? null : resolveInfo.activityInfo.packageName;

            final boolean isTouchWizDefault = "com.sec.android.app.launcher".equals(currentHomePackage);
            // Both branches show the list. The branch decides only whether setupWidgetButton
            // receives true: this launcher package with an invalid cache.
            if (isTouchWizDefault && !preferences.isCacheValid()) {
                setupWidgetButton(context, true);
                listView.setVisibility(View.VISIBLE);
            } else {
                setupWidgetButton(context, false);
                listView.setVisibility(View.VISIBLE);
            }
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        listContainer.setLayoutParams(layoutParams);
    }

    private void setupWidgetButton(final Context context, final boolean show) {
        // The button is set to GONE in both cases. show only controls whether clicks reach onClick
        // and which Continue label is used.
        final Button widgetButton = (Button) rootView.findViewById(R.id.welcome_widget);
        widgetButton.setVisibility(View.GONE);
        widgetButton.setOnClickListener(show ? this : null);
        // The longer label is used only when show is true on a phone.
        continueButton.setText(show && !TabletUtils.isTablet(context.getApplicationContext()) ? R.string.welcome_continue_and_skip : R.string.welcome_continue_short);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) widgetButton.getLayoutParams();
        // On a phone, zero width with weight 1 lets the button share the row; on a tablet it wraps
        // its content.
        params.width = TabletUtils.isTablet(context.getApplicationContext()) ? LinearLayout.LayoutParams.WRAP_CONTENT : 0;
        params.weight = TabletUtils.isTablet(context.getApplicationContext()) ? 0f : 1f;
        widgetButton.setLayoutParams(params);
    }

    @Override
    public void onClick(final View view) {
        final Context context = view.getContext();
        if (context == null) {
            return;
        }
        // The widget path turns on location and notifications and asks the launcher to add the
        // widget. The intent is started only if something resolves it.
        if (view.getId() == R.id.welcome_widget) {
            preferences.setLocationEnabled(true);
            preferences.setNotificationsEnabled(true);

            // Ask the Samsung launcher to place the widget on the home screen
            final ComponentName widgetComponent = new ComponentName(context.getPackageName(), BigWidget.class.getCanonicalName());
            final Intent widgetIntent = new Intent("com.sec.launcher.action.INSTALL_WIDGET");
            widgetIntent.putExtra("com.sec.launcher.intent.extra.COMPONENT", widgetComponent);
            widgetIntent.putExtra("com.sec.launcher.intent.extra.DUPLICATE", true);
            BrowserIntents.startIfResolvable(context, widgetIntent);

            // After one second, the layout is rebuilt so an added widget switches to the installed
            // text. The activity check skips this if the fragment has detached meanwhile.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final FragmentActivity activity = getActivity();
                    if (activity != null) {
                        updateLayout(activity);
                    }
                }
            }, 1000);
        } else if (view.getId() == R.id.welcome_continue) {
            preferences.setDebugEnabled(false);
            preferences.setNotificationsEnabled(true);

            final StatusProvider status = LoggerRegistry.getStatusProvider();
            // This is the same condition under which onResume showed the checkbox's agreement
            // block, so the checkbox state is read only when it was visible.
            if (!status.isEnabled()) {
                boolean enabled = acceptCheckBox.isChecked();
                LoggerRegistry.getSettingsSink().setCrashReporting(enabled);
                LoggerRegistry.getLifecycleListener().onBackground();
            }
            WallpaperManager wm = WallpaperManager.getInstance(context);
            if (wm != null) {
                // Drops the wallpaper the manager has cached after onResume loaded it.
                wm.forgetLoadedWallpaper();
            }
            // Hands control to the host; WelcomeActivity then checks location permission before
            // leaving.
            callback.attach(this);
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // The host activity must implement WelcomeFragmentConsumer, or this cast throws
        // ClassCastException.
        callback = (WelcomeFragmentConsumer) activity;
    }

    @Override
    public void onDetach() {
        callback = null;
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Drops references to the old view tree while the fragment itself may live on.
        // updateLayout's null checks rely on this.
        rootView = null;
        acceptCheckBox = null;
        listView = null;
        continueButton = null;
        wallpaperView = null;
        listContainer = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        preferences = null;
        super.onDestroy();
    }
}
