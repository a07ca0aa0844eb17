package ru.yandex.se.viewport.blocks;

/**
 * Same content as TextBlock, typed as a title.
 */
public class TitleBlock extends TextBlock {
}
