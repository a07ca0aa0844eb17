/*
 * Block subtype with no members of its own, told apart by its type alone.
 */
package ru.yandex.se.viewport.blocks;

import ru.yandex.se.viewport.Block;

public class VideoBlock extends Block {
}
