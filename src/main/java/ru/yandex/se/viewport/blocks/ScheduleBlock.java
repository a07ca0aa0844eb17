/*
 * ListBlock subtype with no added members, told apart by its type alone.
 */
package ru.yandex.se.viewport.blocks;

public class ScheduleBlock extends ListBlock {
}
