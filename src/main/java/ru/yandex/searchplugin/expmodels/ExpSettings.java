/*
 * Top-level settings holding the list of experiment entries, which Jackson reads and writes under
 * the android_experiments key.
 */
package ru.yandex.searchplugin.expmodels;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class ExpSettings {
    /**
     * Starts as an empty list, so the getter returns non-null unless a setter passes null.
     */
    private List<ExpItem> mAndroidExperiments = new ArrayList<>();

    @JsonProperty("android_experiments")
    public List<ExpItem> getAndroidExperiments() {
        return mAndroidExperiments;
    }

    @JsonProperty("android_experiments")
    public void setAndroidExperiments(List<ExpItem> androidExperiments) {
        mAndroidExperiments = androidExperiments;
    }
}
