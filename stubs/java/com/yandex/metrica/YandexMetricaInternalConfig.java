/* Stand-in for the metrics SDK (com.yandex.metrica), which can't be had: only the members the app calls. */
package com.yandex.metrica;

import java.util.HashMap;
import java.util.Map;

public final class YandexMetricaInternalConfig {
    final String apiKey;
    final Map<String, String> clids;

    private YandexMetricaInternalConfig(Builder builder) {
        apiKey = builder.apiKey;
        clids = builder.clids;
    }

    public static Builder newBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static final class Builder {
        final String apiKey;
        final Map<String, String> clids = new HashMap<>();

        Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        /**
         * These three setters ignore their argument, whereas the SDK's builder records the value
         * in the config it builds.
         */
        public Builder setAppBuildNumber(int number) {
            return this;
        }

        public Builder setCollectInstalledApps(boolean collect) {
            return this;
        }

        public Builder setReportNativeCrashesEnabled(boolean enabled) {
            return this;
        }

        public Builder setClids(Map<String, String> clids) {
            if (clids != null) {
                this.clids.putAll(clids);
            }
            return this;
        }

        public YandexMetricaInternalConfig build() {
            return new YandexMetricaInternalConfig(this);
        }
    }
}
