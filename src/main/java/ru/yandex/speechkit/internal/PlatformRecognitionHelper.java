/*
 * Converts output of the Android SpeechRecognizer into SpeechKit types. Final and partial result
 * bundles become a Recognition of hypotheses, each split into words that carry the hypothesis
 * confidence. Platform error codes map to SpeechKit Error objects through a static table. The
 * class also builds the intent that starts platform recognition and asks the system recognizer for
 * its language details, which arrive asynchronously at a listener. Only static methods are used;
 * the constructor throws.
 */
package ru.yandex.speechkit.internal;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.yandex.speechkit.Error;
import ru.yandex.speechkit.Recognition;
import ru.yandex.speechkit.RecognitionHypothesis;
import ru.yandex.speechkit.RecognitionLanguageSettings;
import ru.yandex.speechkit.RecognitionLanguageSettings$Builder;
import ru.yandex.speechkit.RecognitionLanguageSettings$LanguageSettingsListener;
import ru.yandex.speechkit.RecognitionWord;

/** Parses the {@link Bundle} of the android recognition service recognition for results and error codes. */
public final class PlatformRecognitionHelper {

    private static final String TAG = "SpeechKit";
    /**
     * Bundle key from which the per-hypothesis confidence array is read.
     */
    private static final String CONFIDENCE_SCORES = "confidence_scores";

    /**
     * Sized for the nine codes added below.
     */
    private static final Map<Integer, Error> ERRORS = new HashMap<Integer, Error>(9);

    static {
        // Error codes from android.speech.SpeechRecognizer - map each error with a Yandex one. Any code
        // missing here is reported as an unknown error.
        ERRORS.put(SpeechRecognizer.ERROR_NETWORK_TIMEOUT, new Error(7, "Network operation timed out."));
        // Several platform codes share one SpeechKit code: both network errors map to 7, and
        // client, no-match and permission errors map to 14, the same code used for unknown errors.
        ERRORS.put(SpeechRecognizer.ERROR_NETWORK, new Error(7, "Network related errors."));
        ERRORS.put(SpeechRecognizer.ERROR_AUDIO, new Error(2, "Audio recording error."));
        ERRORS.put(SpeechRecognizer.ERROR_SERVER, new Error(8, "Server sends error status."));
        ERRORS.put(SpeechRecognizer.ERROR_CLIENT, new Error(14, "Other client side errors."));
        ERRORS.put(SpeechRecognizer.ERROR_SPEECH_TIMEOUT, new Error(10, "No speech input."));
        ERRORS.put(SpeechRecognizer.ERROR_NO_MATCH, new Error(14, "No recognition result matched."));
        ERRORS.put(SpeechRecognizer.ERROR_RECOGNIZER_BUSY, new Error(13, "RecognitionService busy."));
        ERRORS.put(SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS, new Error(14, "Insufficient permissions."));
    }

    /** Converts the final platform recognition results to results accepted by YSK. */
    public static Recognition convertPlatformToYSKResults(Bundle results) {
        Recognition result;
        // null when the bundle has no results under this key.
        ArrayList<String> rawResults = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

        if (rawResults != null) {
            float[] confidences = results.getFloatArray(CONFIDENCE_SCORES);
            // A mismatch gives a null result instead of pairing scores with the wrong hypotheses,
            // e.g. three results with two scores.
            if (confidences != null && confidences.length != rawResults.size()) {
                Log.d(TAG, "Result count doesn't match confidence count!");
                result = null;
            } else {
                // If we have no confidences, set confidence = 1 to the first hypothesis and
                // confidences = 0 to other ones.
                if (confidences == null) {
                    // Default ranking: with three hypotheses and no scores, the confidences become
                    // [1, 0, 0].
                    confidences = new float[rawResults.size()];

                    int size = confidences.length;
                    if (size > 0) {
                        // first is 1.f
                        confidences[0] = 1.f;
                        if (size > 1) {
                            // others are 0.f
                            for (int i = 1; i < size; i++) {
                                confidences[i] = 0.f;
                            }
                        }
                    }
                }

                // An empty result list with no scores yields a Recognition with zero hypotheses
                // rather than null, unlike the partial-results method.
                RecognitionHypothesis[] hypotheses = new RecognitionHypothesis[rawResults.size()];
                for (int i = 0; i < rawResults.size(); ++i) {
                    String hypothesisStr = rawResults.get(i);
                    float confidence = confidences[i];

                    // Splitting on single spaces keeps empty words between doubled spaces ("a  b"
                    // gives "a", "", "b") but drops trailing ones; every word gets its hypothesis
                    // confidence.
                    String[] words = hypothesisStr.split(" ");

                    RecognitionWord[] recognitionWords = new RecognitionWord[words.length];
                    for (int j = 0; j < words.length; j++) {
                        String wordStr = words[j].trim();
                        recognitionWords[j] = new RecognitionWord(wordStr, confidence);
                    }

                    // The hypothesis keeps the original unsplit string alongside its words.
                    hypotheses[i] = new RecognitionHypothesis(recognitionWords, hypothesisStr, confidence);
                }
                result = new Recognition(hypotheses);
            }
        } else {
            Log.d(TAG, "Recognition results are null");
            result = null;
        }
        return result;
    }

    /** Converts the partial platform recognition results to results accepted by YSK. */
    public static Recognition convertPlatformToYSKPartialResults(Bundle partialResults) {
        Recognition result;
        ArrayList<String> rawResults = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

        // Both a missing and an empty list return null here.
        if(rawResults != null && rawResults.size() != 0) {
            // The first hypothesis gets a confidence of 1, the others get 0.
            RecognitionHypothesis[] hypotheses = new RecognitionHypothesis[rawResults.size()];
            for (int i = 0; i < rawResults.size(); ++i) {
                String hypothesisStr = rawResults.get(i);
                // Partial bundles are not read for scores; the list order alone sets confidence 1
                // for the first hypothesis and 0 for the others.
                float confidence = 1.f;
                if (i != 0) {
                    confidence = 0.f;
                }

                String[] words = hypothesisStr.split(" ");
                RecognitionWord[] recognitionWords = new RecognitionWord[words.length];

                for (int j = 0; j < words.length; j++) {
                    String wordStr = words[j].trim();
                    recognitionWords[j] = new RecognitionWord(wordStr, confidence);
                }
                hypotheses[i] = new RecognitionHypothesis(recognitionWords, hypothesisStr, confidence);
            }
            result = new Recognition(hypotheses);
        } else {
            Log.d(TAG, "Partial recognition results are null");
            result = null;
        }
        return result;
    }

    /** Converts a platform recognition error code to an error accepted by YSK. */
    public static Error convertPlatformErrorToYSKError(int error) {
        Error result = ERRORS.get(error);
        // Codes outside the table get a new Error with code 14 whose message embeds the raw value,
        // e.g. 42 gives "...code = 42"; codes in the table return the shared instance from the
        // map.
        return (result == null) ? new Error(14, "Unknown SpeechRecognizer error with code = " + error) : result;
    }

    /** Creates an intent to start platform recognition. */
    public static Intent buildPlatformRecognitionIntent(String packageName, String lang) {
        // Partial results are requested so that partial bundles reach
        // convertPlatformToYSKPartialResults; lang is passed through unchanged.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, packageName);
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, lang);
        return intent;
    }

    /**
     * Sends an ordered broadcast to the system recognizer and builds the settings in the final
     * result receiver, which calls the listener once with whatever the broadcast produced.
     */
    public static void requestLanguageSettings(Context context, final RecognitionLanguageSettings$LanguageSettingsListener listener) {
        Intent intent = new Intent(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                String preference = null;
                ArrayList<String> systemLanguages = null;
                // The SpeechKit language list is fixed and reported whatever the broadcast
                // outcome.
                List<String> speechKitLanguages = new ArrayList<String>(Arrays.asList("en-EN", "ru-RU", "tr-TR", "uk-UA"));

                // If the result code is not OK or extras are missing, preference and system
                // languages stay null, but the listener is still called.
                if (getResultCode() == Activity.RESULT_OK) {
                    // Passing false returns null instead of creating an empty bundle when no
                    // receiver set extras.
                    Bundle extra = getResultExtras(false);

                    if(extra != null) {
                        if (extra.containsKey(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE)) {
                            preference = extra.getString(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE);
                        }

                        if (extra.containsKey(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES)) {
                            systemLanguages = extra.getStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES);
                        }
                    }
                }

                RecognitionLanguageSettings settings = new RecognitionLanguageSettings$Builder()
                        .setLanguagePreference(preference)
                        .setLanguagesSupportedBySystem(systemLanguages)
                        .setLanguagesSupportedBySpeechKit(speechKitLanguages)
                        .build();

                listener.onSettingsObtained(settings);
            }
        };

        Context appContext = context.getApplicationContext();
        // The result code starts as RESULT_OK, so if no receiver changes it the final receiver
        // sees OK with no extras; with a null scheduler the receiver runs on the main thread.
        appContext.sendOrderedBroadcast(intent, null, receiver, null, Activity.RESULT_OK, null, null);
    }

    private PlatformRecognitionHelper() {
        // Also blocks reflective instantiation of this static-only class.
        throw new UnsupportedOperationException("PlatformRecognitionHelper instances are prohibited!");
    }
}
