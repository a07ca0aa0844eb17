/*
 * Starts the speech recognizer activity after checking audio permissions. When they are granted,
 * it builds the recognizer intent with a language chosen from stored preferences and the locale
 * and starts it through startIntent, which subclasses can redirect. When they are denied or need a
 * rationale, it asks SearchActivity to request them. When they are permanently denied, it shows a
 * toast. The recognizer uses the queries model, shows partial results and hides the result list.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Locale;

import ru.yandex.searchplugin.SearchActivity;
import ru.yandex.speechkit.gui.RecognizerActivity;

class SpeechRecognizerLauncher implements SpeechLauncher {
    private final Activity activity;

    protected SpeechRecognizerLauncher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void launch() {
        switch (PermissionUtils.checkPermissions(this.activity, LocationPermissions.AUDIO_PERMISSIONS)) {
            case LocationState.GRANTED:
                Intent recognizerIntent = new Intent(this.activity, RecognizerActivity.class);
                AppPreferences settings = SearchComponents.getSearchComponent(this.activity).getAppPreferences();
                // The device language matters only in the ua region branch.
                String defaultLanguage = Locale.getDefault().getLanguage();
                // getEndpoint supplies the region code here. A null or empty value falls back to
                // the device locale's country.
                String country = settings.getEndpoint();
                if (TextUtils.isEmpty(country)) {
                    country = Locale.getDefault().getCountry();
                }
                // Any non-null value, even an empty one, is used as the recognition language as
                // is.
                String language = settings.getUserAgent();
                if (language == null) {
                    // No explicit language: pick one from the region and the device language
                    language = "tr".equalsIgnoreCase(country) ? "tr-TR" : ("ru".equalsIgnoreCase(country) || "by".equalsIgnoreCase(country) || "kz".equalsIgnoreCase(country)) ? "ru-RU" : "ua".equalsIgnoreCase(country) ? "uk".equalsIgnoreCase(defaultLanguage) ? "uk-UA" : "ru".equalsIgnoreCase(defaultLanguage) ? "ru-RU" : "en-EN" : "en-EN";
                }
                // Examples of the choice above, with case-insensitive comparisons: region tr gives
                // tr-TR; ru, by or kz give ru-RU; ua gives uk-UA for device language uk, ru-RU for
                // ru and en-EN otherwise; any other region gives en-EN.
                recognizerIntent.putExtra("ru.yandex.speechkit.gui.language", language);
                recognizerIntent.putExtra("ru.yandex.speechkit.gui.model", "queries");
                recognizerIntent.putExtra("ru.yandex.speechkit.gui.show_partial_results", true);
                recognizerIntent.putExtra("ru.yandex.speechkit.gui.show_results_list", false);
                startIntent(recognizerIntent);
                break;
            case LocationState.DENIED:
            case LocationState.RATIONALE_NEEDED:
                SearchActivity.requestSecondaryPermission(this.activity);
                break;
            case LocationState.PERMANENTLY_DENIED:
                ToastUtils.show(this.activity, R.string.permission_not_granted);
                break;
            // Any other permission state does nothing.
            default:
                break;
        }
    }

    /**
     * The base starts from the activity with request code 1. FragmentRecognizerLauncher overrides
     * this method to start from a fragment.
     */
    protected void startIntent(Intent i) {
        this.activity.startActivityForResult(i, 1);
    }
}
