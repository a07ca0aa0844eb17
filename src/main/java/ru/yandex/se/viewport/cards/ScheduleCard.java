package ru.yandex.se.viewport.cards;

import ru.yandex.se.viewport.Card;

/**
 * Card with no fields of its own.
 */
public class ScheduleCard extends Card {
}
