/*
 * Single-method listener that ExperimentSelector notifies once experiments are selected.
 */
package ru.yandex.searchplugin.morda.web;

public interface ExperimentSelector$Callback {
    void onExperimentsSelected();
}
