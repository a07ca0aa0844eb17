/* Stand-in for the outside analytics SDK behind the tab bar's "tab_click" events (an instance per context with logEvent(name, bundle)), which can't be had: the events go on to the metrics SDK stand-in. */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;
import java.util.Map;

public final class Statistics {
    private static Statistics sInstance;

    private Statistics() {
    }

    public static synchronized Statistics from(Context context) {
        if (sInstance == null) {
            sInstance = new Statistics();
        }
        return sInstance;
    }

    public void logEvent(String name, Bundle params) {
        final Map<String, Object> values = new HashMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                values.put(key, params.get(key));
            }
        }
        YandexMetrica.reportEvent(name, values);
    }
}
