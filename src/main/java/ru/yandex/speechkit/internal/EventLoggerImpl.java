/*
 * Forwards event reports to an external EventLogger when one has been set, and drops them when
 * none is. Screen tracking keeps the last reported screen name in curScreenName:
 * setAndLogScreenName reports a screen-shown event only when that name changes, and
 * logButtonPressed tags every button event with the current name. Both helpers go through the
 * public reportEvent overload that takes a parameter map, so they share its null-logger behaviour.
 */
package ru.yandex.speechkit.internal;

import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import ru.yandex.speechkit.EventLogger;
import ru.yandex.speechkit.SpeechKit;

public class EventLoggerImpl implements EventLogger {

    /**
     * Rebuilds a logger through the Parcel constructor; writeToParcel writes nothing, so the new
     * instance has no external logger and an empty screen name.
     */
    public static final Parcelable.Creator<EventLoggerImpl> CREATOR = new Parcelable.Creator<EventLoggerImpl>() {
        @Override
        public EventLoggerImpl createFromParcel(Parcel in) {
            return new EventLoggerImpl(in);
        }

        @Override
        public EventLoggerImpl[] newArray(int size) {
            return new EventLoggerImpl[size];
        }
    };

    private Handler handler;
    private EventLogger externalLogger;
    private String curScreenName = "";

    EventLoggerImpl(Parcel in) {
    }

    public EventLoggerImpl() {
        // The no-argument Handler binds to the looper of the thread that constructs the logger.
        handler = new Handler();
    }

    // Сетер для внешнего логгера
    public void setExternalLogger(EventLogger externalLogger) {
        // Passing null makes both reportEvent overloads silent no-ops again.
        this.externalLogger = externalLogger;
    }

    @Override
    public void reportEvent(String eventName) {
        if (externalLogger != null) {
            externalLogger.reportEvent(eventName);
        }
    }

    @Override
    public void reportEvent(String eventName, Map<String, Object> eventParams) {
        if (externalLogger != null) {
            externalLogger.reportEvent(eventName, eventParams);
        }
    }

    static private void reportEventInternal(final String eventName, final Map<String, Object> eventParams) {
        // events are reported through the handler of the SpeechKit event logger
        SpeechKit.getInstance().getEventLogger().handler.post(new Runnable() {
            public void run() {
                SpeechKit.getInstance().getEventLogger().reportEvent(eventName, eventParams);
            }
        });
    }

    public void setAndLogScreenName(String screenName, Map<String, Object> additionalParams) {
            // Repeating the current name reports nothing: the calls "main", "main", "settings"
            // produce two events.
            if(!curScreenName.equals(screenName)) {
                curScreenName = screenName;
                if(additionalParams == null) {
                    // A map passed in by the caller is modified in place by the put below.
                    additionalParams = new HashMap<String, Object>();
                }
                additionalParams.put("screen_name", curScreenName);
                reportEvent("ysk_gui_screen_shown", additionalParams);
            }
    }

    public void logButtonPressed(String eventName, Map<String, Object> additionalParams) {
        if(additionalParams == null) {
            additionalParams = new HashMap<String, Object>();
        }
        // Tags the event with the last screen set through setAndLogScreenName, or the initial
        // empty name if none was set.
        additionalParams.put("screen_name", curScreenName);
        reportEvent(eventName, additionalParams);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
