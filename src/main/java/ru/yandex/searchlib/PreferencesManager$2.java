package ru.yandex.searchlib;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.Hashtable;

/**
 * Captures the same Hashtable<String, Long> type, used when reading statistics back.
 */
class PreferencesManager$2 extends TypeReference<Hashtable<String,Long>> {

	final PreferencesManager manager;

    PreferencesManager$2(PreferencesManager preferencesmanager) {
    	manager = preferencesmanager;
    }
}
