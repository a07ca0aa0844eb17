/*
 * Action subtype that adds nothing; both constructors pass their arguments unchanged to Action's
 * constructors.
 */
package ru.yandex.se.viewport.actions;

import ru.yandex.se.viewport.Action;

public class CurrencyAction extends Action {

    public CurrencyAction(String url, String analyticsParameters) {
        super(url, analyticsParameters);
    }

    public CurrencyAction(String url) {
        super(url);
    }
}
