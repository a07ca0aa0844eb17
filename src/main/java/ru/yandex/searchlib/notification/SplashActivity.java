/*
 * Full-screen prompt asking the user whether to turn on the notification bar. The layout switches
 * between a one-button and a two-button form using a meta-data value from the app manifest. Each
 * button listener stores the enabled flag and a status code, hands the choice to the
 * highest-version package through NotificationService.startForPackage, records a statistic, and
 * closes the screen. A back press stores its own status codes, which depend on the button form.
 */
package ru.yandex.searchlib.notification;

import ru.yandex.searchlib.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import ru.yandex.searchlib.StatCollector;

import unnamed.ClidManager;
import unnamed.SearchApplication;
import unnamed.TransitionCompat;

public class SplashActivity extends Activity {

    /**
     * Static, so a value read from meta-data persists for later instances and for onKeyDown. It
     * stays 2 when the meta-data bundle is absent or lacks the key.
     */
    private static int buttonCount = 2;

	public static void showSplash() {
        Context appContext = SearchApplication.getAppContext();

		Intent splashIntent = new Intent(appContext, SplashActivity.class);
		// NEW_TASK is required because the start comes from the application context, not from an
		// activity.
		splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		appContext.startActivity(splashIntent);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.searchlib_z_z_splashscreen);


		try {
			Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			if (metaData != null) {
				buttonCount = metaData.getInt("ru.yandex.nbar.splash.buttons", 2);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		StatCollector.getInstance(SearchApplication.getAppContext()).incrementCounter("splash_show");

		// In the one-button form, notifications are enabled and a settings refresh is requested as
		// soon as the screen is shown, before any tap. Any value other than 1 gives the two-button
		// form.
		if (buttonCount==1){
			findViewById(R.id.splash_screen_btn_one).setVisibility(View.VISIBLE);
			findViewById(R.id.splash_screen_btn_two).setVisibility(View.GONE);
			NotificationPreferences.setNotificationEnabled(true);
			NotificationService.requestSettingsUpdate(getApplicationContext());
		}else{
			findViewById(R.id.splash_screen_btn_one).setVisibility(View.GONE);
			findViewById(R.id.splash_screen_btn_two).setVisibility(View.VISIBLE);
		}
		// Different wording is shown depending on whether this app's package equals
		// SearchApplication.packageName.
		if (SearchApplication.packageName.equals(getPackageName())) {
			findViewById(R.id.splash_screen_text_searchplugin).setVisibility(View.VISIBLE);
			findViewById(R.id.splash_screen_text_not_searchplugin).setVisibility(View.GONE);
			findViewById(R.id.splash_screen_text_lines).setVisibility(View.GONE);
		}else{
			findViewById(R.id.splash_screen_text_searchplugin).setVisibility(View.GONE);
			findViewById(R.id.splash_screen_text_not_searchplugin).setVisibility(View.VISIBLE);
			findViewById(R.id.splash_screen_text_lines).setVisibility(View.VISIBLE);
			findViewById(R.id.splash_screen_text_line2).setVisibility(View.GONE);

		}


        findViewById(R.id.splash_yes).setOnClickListener(new YesClickListener(this));

        findViewById(R.id.splash_no).setOnClickListener(new NoClickListener(this));

        findViewById(R.id.splash_ok).setOnClickListener(new OkClickListener(this));
	}



	@Override
	public void finish() {
		super.finish();

        TransitionCompat.overridePendingTransition(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Two-button form: a stored status of 4 becomes 3, and anything else becomes 4. One-button
		// form: status becomes 1. The buttons write Ok 1, Yes 2, No 3.
		if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
			if (buttonCount==2){
				if (NotificationPreferences.getNotificationStatusCode()==4) {
					NotificationPreferences.setNotificationStatusCode(3);
				} else {
					NotificationPreferences.setNotificationStatusCode(4);
				}
			} else {
				NotificationPreferences.setNotificationStatusCode(1);
			}

			StatCollector.getInstance(SearchApplication.getAppContext());
            StatCollector.setSplashScreenStatus(1);
            StatCollector.getInstance(SearchApplication.getAppContext()).incrementCounter("splash_back");
		}

		// Returns the default handling, so back still closes the screen after the codes are
		// stored.
		return super.onKeyDown(keyCode, event);
	}

    /**
     * Enables the bar, stops future turn-off prompts, and stores status 2 before starting the bar
     * in the highest-version package. A null package starts nothing.
     */
    static class YesClickListener implements android.view.View.OnClickListener {
        final SplashActivity activity;

        YesClickListener(SplashActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onClick(View view)
        {
            NotificationPreferences.disableAskForTurnOff();
            NotificationPreferences.setNotificationEnabled(true);
            NotificationPreferences.setNotificationStatusCode(2);
            NotificationService.startForPackage(ClidManager.getInstance().getMaxVersionPackage());

            StatCollector.getInstance(SearchApplication.getAppContext());
            StatCollector.setSplashScreenStatus(3);
            StatCollector.getInstance(SearchApplication.getAppContext()).incrementCounter("splash_yes");
            activity.finish();
        }
    }

    /**
     * Disables the bar with status 3. startForPackage still goes through maybeStartService, which
     * stops this app's service and cancels the bar when notifications read as disabled.
     */
    static class NoClickListener implements android.view.View.OnClickListener {
        final SplashActivity activity;

        NoClickListener(SplashActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onClick(View view)
        {
            NotificationPreferences.setNotificationEnabled(false);
            NotificationPreferences.setNotificationStatusCode(3);

            NotificationService.startForPackage(ClidManager.getInstance().getMaxVersionPackage());
            StatCollector.getInstance(SearchApplication.getAppContext());
            StatCollector.setSplashScreenStatus(4);
            StatCollector.getInstance(SearchApplication.getAppContext()).incrementCounter("splash_no");
            activity.finish();
        }
    }

    /**
     * Same as Yes except it stores status code 1 and splash status 2.
     */
    static class OkClickListener implements android.view.View.OnClickListener {
        final SplashActivity activity;

        OkClickListener(SplashActivity splashactivity)
        {
            activity = splashactivity;
        }

        @Override
        public void onClick(View view)
        {
            NotificationPreferences.disableAskForTurnOff();
            NotificationPreferences.setNotificationEnabled(true);
            NotificationPreferences.setNotificationStatusCode(1);
            NotificationService.startForPackage(ClidManager.getInstance().getMaxVersionPackage());
            StatCollector.getInstance(SearchApplication.getAppContext());
            StatCollector.setSplashScreenStatus(2);
            StatCollector.getInstance(SearchApplication.getAppContext()).incrementCounter("splash_ok");
            activity.finish();
        }
    }
}
