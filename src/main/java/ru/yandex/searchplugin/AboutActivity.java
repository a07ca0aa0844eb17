package ru.yandex.searchplugin;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import unnamed.BaseSearchActivity;
import unnamed.BrowserIntents;
import unnamed.AboutActivityGestureListener;
import unnamed.TabletUtils;

public class AboutActivity extends BaseSearchActivity implements View.OnClickListener
{
    /**
     * Fallback store intent: onClick tries it only when yastoreIntent cannot be started.
     */
    private static final Intent marketIntent =
            new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:%D0%AF%D0%BD%D0%B4%D0%B5%D0%BA%D1%81"));
    /**
     * Preferred store intent, tried first by onClick; built once per class and shared by every
     * instance.
     */
    private static final Intent yastoreIntent =
            new Intent(Intent.ACTION_VIEW, Uri.parse("yastore://search?q=pub:%D0%AF%D0%BD%D0%B4%D0%B5%D0%BA%D1%81"));

    /**
     * Kept in a field so the anonymous touch listener below can reach it; it is created in
     * onCreate before the listener is attached.
     */
    GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Tablets follow the sensor, while phones are locked to portrait.
        setRequestedOrientation(TabletUtils.isTablet(getApplicationContext())
                ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        getActionBarHelper().setHomeAsUpEnabled(true);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(1471949442347L);
        int year = calendar.get(Calendar.YEAR);

        // Uses the device's default locale, so the day, abbreviated month and four-digit year come
        // out in the user's language.
        String buildDate = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
                .format(1471949442347L);

        ((TextView) findViewById(R.id.version_text)).setText(getString(R.string.settings_about_details));
        ((TextView) findViewById(R.id.copyright_text)).setText(getString(R.string.settings_about_copyright, year));
        ((TextView) findViewById(R.id.select_mail_text))
                .setText(getString(R.string.settings_contact_us_details,
                        "5.129",
                        buildDate,
                        22623));

        View markets = findViewById(R.id.markets);

        findViewById(R.id.license).setOnClickListener(this);
        markets.setOnClickListener(this);
        findViewById(R.id.privacy).setOnClickListener(this);

        // The store row is hidden only when neither scheme resolves; if either one does, the row
        // stays and onClick picks whichever one starts.
        if ((!BrowserIntents.canResolve(this, marketIntent))
                && (!BrowserIntents.canResolve(this, yastoreIntent)))
        {
            markets.setVisibility(View.GONE);
        }

        final View content = findViewById(R.id.content);
        gestureDetector = new GestureDetector(this, new AboutActivityGestureListener(this, (byte) 0));
        content.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event)
            {
                // The detector's result is returned, so the touch counts as consumed only when the
                // detector handles it.
                return gestureDetector.onTouchEvent(event);
            }
        });

        findViewById(R.id.select_mail_button).setOnClickListener(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Checked in onResume rather than onCreate, so the button reflects mail clients installed
        // or removed while the screen was in the background.
        boolean atLeastOnePackageAvailable = BrowserIntents.hasMailClient(this);
        findViewById(R.id.select_mail_button).setVisibility(atLeastOnePackageAvailable ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The up arrow enabled in onCreate behaves exactly like Back.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.license:
                BrowserIntents.openInBrowser(this, getString(R.string.settings_license_url), true);
                break;

            case R.id.privacy:
                BrowserIntents.openInBrowser(this, getString(R.string.settings_privacy_url), true);
                break;

            case R.id.markets:
                // The second intent is tried only when the first cannot start; if neither resolves
                // nothing happens, and onCreate has already hidden the row in that case.
                if (!BrowserIntents.startIfResolvable(this, yastoreIntent))
                {
                    BrowserIntents.startIfResolvable(this, marketIntent);
                }
                break;

            case R.id.select_mail_button:
                BrowserIntents.sendSupportEmail(this);
                break;

            default:
        }
    }
}
