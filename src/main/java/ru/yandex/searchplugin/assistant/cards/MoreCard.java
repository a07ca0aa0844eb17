/*
 * Empty Card subclass whose only role is being a separate type.
 */
package ru.yandex.searchplugin.assistant.cards;

import ru.yandex.se.viewport.Card;

public class MoreCard extends Card {
}
