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

import unnamed.SearchApplication;
import unnamed.TransitionCompat;

/**
 * One-time prompt asking whether to enable the bar. It shows one button or two depending on
 * manifest meta-data.
 */
public class SplashActivity extends Activity {

    /**
     * Static, so the value read in onCreate is also used by onKeyDown and any later instance. The
     * default is 2.
     */
    private static int buttonCount = 2;

	public static void showSplash() {
        Context appContext = SearchApplication.getAppContext();

		Intent splashIntent = new Intent(appContext, SplashActivity.class);
		// Needed because the activity is started from the application context, not from an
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
				// Any value other than 1 selects the two-button layout.
				buttonCount = metaData.getInt("ru.yandex.nbar.splash.buttons", 2);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		StatCollector.getInstance(SearchApplication.getAppContext()).incrementCounter("splash_show");

		if (buttonCount==1){
			findViewById(R.id.splash_screen_btn_one).setVisibility(View.VISIBLE);
			findViewById(R.id.splash_screen_btn_two).setVisibility(View.GONE);
			// With one button the bar is turned on as soon as the screen appears, without waiting
			// for a tap.
			NotificationPreferences.setNotificationEnabled(true);
			NotificationService.requestSettingsUpdate(getApplicationContext());
		}else{
			findViewById(R.id.splash_screen_btn_one).setVisibility(View.GONE);
			findViewById(R.id.splash_screen_btn_two).setVisibility(View.VISIBLE);
		}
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


        findViewById(R.id.splash_yes).setOnClickListener(new SplashActivity$1(this));

        findViewById(R.id.splash_no).setOnClickListener(new SplashActivity$2(this));

        findViewById(R.id.splash_ok).setOnClickListener(new SplashActivity$3(this));
	}



	@Override
	public void finish() {
		super.finish();

        TransitionCompat.overridePendingTransition(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is recorded as an answer. With two buttons, a back press when the status code is 4
		// sets it to 3, and any other code sets it to 4. With one button the code becomes 1.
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

		// The event is passed on, so back still closes the screen.
		return super.onKeyDown(keyCode, event);
	}
}
