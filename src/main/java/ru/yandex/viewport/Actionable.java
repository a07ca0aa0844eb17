/*
 * Gives two read-only views of a part's behaviour: its Action objects and its intent names as
 * strings.
 */
package ru.yandex.viewport;

import java.util.Collection;

/**
 * A part that carries actions: what to do on a tap, and the intents they name.
 */
public interface Actionable {

    Collection<Action> getActions();

    Collection<String> getIntents();
}
