package ru.yandex.searchlib;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.Hashtable;

/**
 * An anonymous subclass that captures the generic type Hashtable<String, Long> for JSON
 * conversion.
 */
class PreferencesManager$1 extends TypeReference<Hashtable<String,Long>> {

	final PreferencesManager manager;

    PreferencesManager$1(PreferencesManager preferencesmanager) {
    	manager = preferencesmanager;
    }
}
