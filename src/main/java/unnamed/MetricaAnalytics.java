/*
 * Sets up AppMetrica analytics and forwards activity lifecycle and event calls to it. The
 * constructor must run before the other methods, because it initializes the library with the API
 * key, crash and app-list settings and the clid map from ClidMapper.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaInternal;
import com.yandex.metrica.YandexMetricaInternalConfig;

import java.util.Map;

public final class MetricaAnalytics implements AnalyticsListener {
    public MetricaAnalytics(Context context) {
        // ClidMapper.getClidMap leaves out clids that cannot be resolved, so the config may carry
        // fewer than five.
        YandexMetricaInternalConfig config = YandexMetricaInternalConfig.newBuilder(WidgetConstants.METRICA_API_KEY).setAppBuildNumber(22623).setCollectInstalledApps(false).setReportNativeCrashesEnabled(true).setClids(ClidMapper.getClidMap()).build();
        YandexMetricaInternal.initialize(context, config);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Activity start maps to a resume report and stop to a pause report.
        YandexMetrica.onResumeActivity(activity);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        YandexMetrica.onPauseActivity(activity);
    }

    @Override
    public final void onEvent(String eventName) {
        YandexMetrica.reportEvent(eventName);
    }

    @Override
    public final void onEventWithParams(String eventName, Map<String, String> params) {
        // reportEvent takes Map<String, Object>, so the string map is copied into a new ArrayMap;
        // a null map becomes an empty one.
        Map<String, Object> castedParams;
        if (params == null) {
            castedParams = new ArrayMap<>();
        } else {
            castedParams = new ArrayMap<>(params.size());
            castedParams.putAll(params);
        }

        YandexMetrica.reportEvent(eventName, castedParams);
    }
}
