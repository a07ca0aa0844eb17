/*
 * Receives SpeechKit event names, forwards every non-empty one to Analytics, and then turns some
 * of them into statistics. Each event is stamped with SystemClock.elapsedRealtime(). Recording
 * events fill one static RecognitionTimestamps session: "recording_started" reports the previous
 * session to the stat logger and opens a new one, and later events only fill fields while a
 * session exists. GUI events become stat logger calls, using the "screen_name" parameter where it
 * is needed. Parceling carries no state: CREATOR always builds a fresh instance, and the static
 * session is shared by every instance anyway.
 */
package ru.yandex.searchplugin.voice;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Map;

import ru.yandex.se.log.SpeechKitButton;
import ru.yandex.se.log.SpeechKitFragment;
import ru.yandex.speechkit.EventLogger;

import unnamed.Analytics;
import unnamed.LoggerRegistry;
import unnamed.RecognitionTimestamps;
import unnamed.StatLogger;

public class SpeechKitLogger implements EventLogger {

    @SuppressWarnings("UnusedDeclaration")
    public static final Parcelable.Creator<SpeechKitLogger> CREATOR = new Parcelable.Creator<SpeechKitLogger>() {
        @Override
        public SpeechKitLogger createFromParcel(Parcel input) {
            return new SpeechKitLogger((byte) 0);
        }

        @Override
        public SpeechKitLogger[] newArray(int size) {
            return new SpeechKitLogger[size];
        }
    };
    /**
     * Shared by all instances and null until the first "ysk_core_recording_started". A session is
     * reported only when the next recording starts, so the last one stays pending.
     */
    private static RecognitionTimestamps session;

    public SpeechKitLogger() {
    }

    /**
     * Used only by CREATOR; the argument is ignored and the result matches the no-arg constructor.
     */
    public SpeechKitLogger(byte ignored) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @SuppressWarnings("PointlessBooleanExpression")
    @Override
    public void reportEvent(String event) {
        // TextUtils.isEmpty also treats null as empty, which keeps a null event away from the
        // string switch in logEvent.
        if (!TextUtils.isEmpty(event)) {
            Analytics.logEvent(event);
            logEvent(event, null);
        }
    }

    @Override
    public void reportEvent(String event, Map<String, Object> params) {
        if (!TextUtils.isEmpty(event)) {
            Analytics.logEventWithParams(event, params);
            logEvent(event, params);
        }
    }

    /**
     * Callers must pass a non-null event, because a switch on a null String throws
     * NullPointerException. Times count from boot, so differences between session fields are
     * durations that clock changes cannot skew.
     */
    private static void logEvent(String event, Map<String, Object> params) {
        long time = SystemClock.elapsedRealtime();
        StatLogger statLogger = LoggerRegistry.getStatLogger();
        new StringBuilder("logEvent: ")
                .append(event)
                .append(" at ")
                .append(time);
        switch (event) {
            case "ysk_core_recording_started":
                // A new recording starts: report the previous session if it was started
                if (session != null && session.startTime > 0) {
                    new StringBuilder("logSpeechKitSession: ")
                            .append(session.toString());
                    LoggerRegistry.getStatLogger().logCimEvent(session.toStats());
                    session = null;
                }
                // The old session is always replaced, so one never stamped with a positive start
                // is dropped. Example: starts at 1000 and 5000 report the first session with
                // startTime 1000, then open a new one at 5000.
                session = new RecognitionTimestamps();
                session.startTime = time;
                break;
            case "ysk_core_recording_stopped":
                // Events that arrive before any start are ignored, and a repeated event overwrites
                // the field, so the latest time wins.
                if (session != null) {
                    session.recordingStopped = time;
                }
                break;
            case "ysk_core_first_sound_buffer_sended":
                if (session != null) {
                    session.firstSoundBufferSent = time;
                }
                break;
            case "ysk_core_first_data_received":
                if (session != null) {
                    session.firstDataReceived = time;
                }
                break;
            case "ysk_core_partial_results":
                if (session != null) {
                    // Every partial result time is appended, unlike the single-value fields.
                    session.partialResults.add(time);
                }
                break;
            case "ysk_core_last_sound_buffer_sended":
                if (session != null) {
                    session.lastSoundBufferSent = time;
                }
                break;
            case "ysk_core_finish_with_result":
                if (session != null) {
                    session.endWithResult = time;
                }
                break;
            case "ru.yandex.searchplugin.ysk_tts_voice_answer_started":
                if (session != null) {
                    session.startVoiceAnswer = time;
                }
                break;
            case "ysk_gui_screen_shown":
                // With null params, getScreenName returns null and TextUtils.equals fails, so
                // nothing is logged.
                final String screenName = getScreenName(params);
                if (TextUtils.equals("ysk_gui_fragment_result", screenName)) {
                    statLogger.onVoiceStop();
                }
                break;
            case "ysk_gui_button_back_pressed":
            case "ysk_gui_button_repeat_pressed":
            case "ysk_gui_button_cancel_pressed":
            case "ysk_gui_lang_pressed":
                final String currentScreenName = getScreenName(params);
                final SpeechKitFragment fragment;
                // Example: back pressed on "ysk_gui_no_match" logs BACK with ERROR. An unknown or
                // missing screen name gives a null fragment, and the button is still logged.
                if (TextUtils.equals("ysk_gui_fragment_result", currentScreenName)) {
                    fragment = SpeechKitFragment.RESULT;
                } else {
                    // The null check is needed because isErrorScreen switches on the string.
                    final boolean isError = currentScreenName != null && isErrorScreen(currentScreenName);
                    final boolean isSearch = TextUtils.equals("ysk_gui_analyzing", currentScreenName)
                            || TextUtils.equals("ysk_gui_speak", currentScreenName);
                    if (isError) {
                        fragment = SpeechKitFragment.ERROR;
                    } else if (isSearch) {
                        fragment = SpeechKitFragment.SEARCH;
                    } else {
                        fragment = null;
                    }
                }
                final SpeechKitButton speechKitButton;
                // The outer case labels ensure one of these four always matches; default only
                // gives speechKitButton a definite value.
                switch (event) {
                    case "ysk_gui_button_back_pressed":
                        speechKitButton = SpeechKitButton.BACK;
                        break;
                    case "ysk_gui_button_repeat_pressed":
                        speechKitButton = SpeechKitButton.REPEAT;
                        break;
                    case "ysk_gui_button_cancel_pressed":
                        speechKitButton = SpeechKitButton.CANCEL;
                        break;
                    case "ysk_gui_lang_pressed":
                        speechKitButton = SpeechKitButton.LANG;
                        break;
                    default:
                        speechKitButton = null; 
                        break;
                }
                if (speechKitButton != null) {
                    statLogger.logSpeechKitButton(speechKitButton, fragment);
                }
                break;
            case "ysk_gui_hypothesis_selected":
                // The value must be an Integer: another type throws ClassCastException, and a null
                // value under the key throws on unboxing.
                if (params != null && params.containsKey("hypothesis_index")) {
                    final int index = (Integer) params.get("hypothesis_index");
                    statLogger.logInt(index);
                }
                break;
        }
    }

    // Screens that show one of the SpeechKit error messages
    private static boolean isErrorScreen(String screenName) {
        // screenName must be non-null; the caller checks this first.
        switch (screenName) {
            case "ysk_gui_connection_error":
            case "ysk_gui_no_voice_detected":
            case "ysk_gui_no_match":
            case "ysk_gui_cant_use_microphone":
            case "ysk_gui_voice_search_not_available":
            case "ysk_gui_unknown_error":
                return true;
            default:
                return false;
        }
    }

    private static String getScreenName(Map<String, Object> params) {
        // A non-String "screen_name" value throws ClassCastException here.
        return params != null ? (String) params.get("screen_name") : null;
    }
}
