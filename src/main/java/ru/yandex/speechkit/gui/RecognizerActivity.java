/*
 * Shows a speech recognition screen and returns its outcome to the calling activity through
 * setResult. onCreate reads the intent extras into the model field and into ConfigUtil. onStart
 * puts a fresh SearchFragment into content_container, and the fragments report back through the
 * listener interfaces. Every exit goes through finishWithResult or finishWithError, which attach
 * the current language. The canceling flag and the isFinishing checks stop a later cancel or
 * finish from overwriting the first result.
 */
package ru.yandex.speechkit.gui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;

import java.util.List;
import java.util.Locale;

import ru.yandex.speechkit.Error;
import ru.yandex.speechkit.Recognition;
import ru.yandex.speechkit.SpeechKit;
import ru.yandex.speechkit.gui.callback.OnCancelListener;
import ru.yandex.speechkit.gui.callback.OnLanguageChangedListener;
import ru.yandex.speechkit.gui.callback.OnRecognitionDoneListener;
import ru.yandex.speechkit.gui.callback.OnRepeatRecognitionListener;
import ru.yandex.speechkit.gui.fragment.BaseFragment;
import ru.yandex.speechkit.gui.fragment.ErrorFragment;
import ru.yandex.speechkit.gui.fragment.SearchFragment;
import ru.yandex.speechkit.gui.util.ConfigUtil;

public class RecognizerActivity extends FragmentActivity implements OnCancelListener, OnLanguageChangedListener,
        OnRecognitionDoneListener, OnRepeatRecognitionListener {
    private static final String TAG = RecognizerActivity.class.getName();

    /**
     * EXTRA_MODEL, EXTRA_LANGUAGE and the two show flags are read from the incoming intent.
     * EXTRA_RESULT, EXTRA_RESULT_ENCODED, EXTRA_ERROR and EXTRA_LANGUAGE are written to the result
     * intent.
     */
    public static final String EXTRA_MODEL          = "ru.yandex.speechkit.gui.model";
    public static final String EXTRA_SHOW_PARTIAL_RESULTS = "ru.yandex.speechkit.gui.show_partial_results";
    public static final String EXTRA_SHOW_RESULTS_LIST = "ru.yandex.speechkit.gui.show_results_list";
    public static final String EXTRA_LANGUAGE       = "ru.yandex.speechkit.gui.language";
    public static final String EXTRA_RESULT         = "ru.yandex.speechkit.gui.result";
    public static final String EXTRA_RESULT_ENCODED = "ru.yandex.speechkit.gui.result_encoded";
    public static final String EXTRA_ERROR          = "ru.yandex.speechkit.gui.error";

    /**
     * These codes hide the inherited Activity.RESULT_OK, which is -1, so callers must compare
     * against RecognizerActivity.RESULT_OK (1).
     */
    public static final int    RESULT_OK            = 1;
    public static final int    RESULT_ERROR         = 2;

    // Application resource class
    private ResourceRegistery R;

    // flag which indicate whether the recognition cancellation already initiated
    private boolean canceling;

    /** Need finish activity on back pressed. Can be turned off via setFinishOnBackPressed */
    private boolean needFinishOnBackPressed = true;

    /**
     * Used as the model whenever the intent carries no EXTRA_MODEL.
     */
    private String model            = "general";
    private Recognition recognition;
    private String curScreenName    = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The registry must exist before any R.get call, including the layout lookup below. Each
        // onCreate replaces the shared instance and clears its cache.
        ResourceRegistery.initialize(this.getResources(), this.getPackageName());
        R = ResourceRegistery.getInstance();

        ConfigUtil.setDeviceType(this);

        super.setContentView(R.get("layout", "ysk_activity_main"));

        String model = getIntent().getStringExtra(EXTRA_MODEL);
        if (model != null) {
            this.model = model;
        }

        // The language is chosen in this order: the intent extra, then the stored value, then the
        // device locale. For example, locale language "ru" and country "RU" give "ru-RU".
        String language = getIntent().getStringExtra(EXTRA_LANGUAGE);
        if (language != null) {
            ConfigUtil.putLanguage(this, language);
        } else if (ConfigUtil.getLanguage(this) == null) {
            Locale locale = getResources().getConfiguration().locale;
            ConfigUtil.putLanguage(this, locale.getLanguage() + "-" + locale.getCountry());
        }
        // Both flags default to true when the extras are absent. They are static ConfigUtil
        // fields, so they stay in effect for code that reads them later.
        ConfigUtil.showPartialResults = getIntent().getBooleanExtra(EXTRA_SHOW_PARTIAL_RESULTS, true);
        ConfigUtil.showResultsList = getIntent().getBooleanExtra(EXTRA_SHOW_RESULTS_LIST, true);
    }

    /**
     * If this is never called, finishWithResult leaves out EXTRA_RESULT_ENCODED.
     */
    public void setRecognitionResult(Recognition recognition) {
        this.recognition = recognition;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A new SearchFragment replaces the container on every start. The tag lets doCancel find
        // it later.
        switchFragment(new SearchFragment(), false, SearchFragment.TAG);
    }

    @Override
    protected void onStop() {
        // Leaving the activity ends it with an error result. If a result is already set,
        // isFinishing is true and finishWithError does nothing.
        doCancel();
        super.onStop();
    }

    @Override
    public void onCancel(boolean fromCloseButton) {
        ConfigUtil.debugLog(TAG, "onCancel needFinish: " + fromCloseButton + ", canceling: " + canceling);
        if (!canceling && fromCloseButton) {
            doCancel();
        }
    }

    /**
     * The body runs at most once per activity instance, because canceling is never reset. The
     * error returned is the one shown by a visible ErrorFragment, or otherwise code 9,
     * "Recognition canceled".
     */
    public void doCancel() {
        ConfigUtil.debugLog(TAG, "doCancel: canceling: " + canceling);
        if (!canceling) {
            canceling = true;
            Error error = null;

            // Fragments are found by the tags given to switchFragment, so one added without a tag
            // is not found here.
            SearchFragment searchFragment = (SearchFragment)getSupportFragmentManager().findFragmentByTag(SearchFragment.TAG);
            if (searchFragment != null && searchFragment.isVisible()) {
                searchFragment.cancel();
            }

            ErrorFragment errorFragment = (ErrorFragment)getSupportFragmentManager().findFragmentByTag(ErrorFragment.TAG);
            if (errorFragment != null && errorFragment.isVisible()) {
                error = errorFragment.getError();
                ConfigUtil.debugLog(TAG, "doCancel: from ErrorFragment");
            }

            // This also covers a visible ErrorFragment whose getError returned null.
            if (error == null) {
                error = new Error(9, "Recognition canceled");
            }

            ConfigUtil.debugLog(TAG, "doCancel: error = " + error.getString());
            finishWithError(error);
        }
    }

    @Override
    public void onRepeatRecognition() {
        ConfigUtil.debugLog(TAG, "onRepeatRecognition");
        // The fresh fragment replaces the current one without a back stack entry.
        switchFragment(new SearchFragment(), false, SearchFragment.TAG);
    }

    @Override
    public void onRecognitionDone(String recognitionResult) {
        ConfigUtil.debugLog(TAG, "onRecognitionDone: " + recognitionResult);
        finishWithResult(recognitionResult);
    }

    @Override
    public void onLanguageChanged() {
        ConfigUtil.debugLog(TAG, "onLanguageChanged");
        switchFragment(new SearchFragment(), false, SearchFragment.TAG);
    }

    public void finishWithResult(String recognitionResult) {
        // After finish, isFinishing is true, so later calls cannot replace the result.
        ConfigUtil.debugLog(TAG, "finishWithResult: " + recognitionResult + ", isFinishing(): " + isFinishing());
        if (!isFinishing()) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_RESULT, recognitionResult);
            intent.putExtra(EXTRA_LANGUAGE, ConfigUtil.getLanguage(this));
            if (recognition != null) {
                intent.putExtra(EXTRA_RESULT_ENCODED, recognition.toEncodedNBest());
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public void finishWithError(Error error) {
        ConfigUtil.debugLog(TAG, "finishWithError: " + error.getString() + ", isFinishing(): " + isFinishing());
        if (!isFinishing()) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_ERROR, error);
            intent.putExtra(EXTRA_LANGUAGE, ConfigUtil.getLanguage(this));
            setResult(RESULT_ERROR, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        ConfigUtil.debugLog(TAG, "onBackPressed needFinishOnBackPressed: " + needFinishOnBackPressed);
        // When the flag is set, onCancel(true) finishes with an error first. super.onBackPressed
        // still runs in both cases, so with the flag off only the default back handling applies.
        SpeechKit.getInstance().getEventLogger().reportEvent("ysk_gui_button_back_pressed");
        if (needFinishOnBackPressed) {
            onCancel(true);
        }
        super.onBackPressed();
    }


    public void setFinishOnBackPressed(boolean finishOnBackPressed) {
        needFinishOnBackPressed = finishOnBackPressed;
    }

    public void switchFragment(BaseFragment fragment, boolean addToBackStack) {
        switchFragment(fragment, addToBackStack, null);
    }

    /**
     * Replaces whatever is in content_container. A back stack entry is named by
     * fragment.toString(). A null tag leaves the fragment without a tag, so findFragmentByTag
     * cannot find it. commit schedules the change rather than applying it at once.
     */
    public void switchFragment(BaseFragment fragment, boolean addToBackStack, String tag) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (addToBackStack) {
            ft.addToBackStack(fragment.toString());
        }
        if (tag == null) {
            ft.replace(R.get("id", "content_container"), fragment).commit();
        } else {
            ft.replace(R.get("id", "content_container"), fragment, tag).commit();
        }
    }

    // if our dialog is visible and touched outside then close dialog
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch released outside the decor view's hit rectangle counts as a close-button cancel,
        // and the event is consumed.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Rect dialogBounds = new Rect();
            getWindow().getDecorView().getHitRect(dialogBounds);
            if (!dialogBounds.contains((int) event.getX(), (int) event.getY())) {
                onCancel(true);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public String getModel() {
        return model;
    }

    /**
     * Returns the simple class names of visible fragments joined by ", ", for example
     * "SearchFragment". Null entries are skipped, and the result is "" when none are visible.
     */
    public String getVisibleFragments() {
        List<Fragment> fraggs = getSupportFragmentManager().getFragments();
        StringBuilder vis  = new StringBuilder("");
        for (Fragment frag : fraggs) {
            if (frag != null && frag.isVisible()) {
                if (vis.length() != 0) {
                    vis.append(", ");
                }
                vis.append(frag.getClass().getSimpleName());
            }
        }
        return vis.toString();
    }
}
