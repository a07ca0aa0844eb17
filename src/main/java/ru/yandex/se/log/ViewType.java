/*
 * Plain constants only; ordinals follow the listed order, with VIEW first.
 */
package ru.yandex.se.log;

/**
 * Kind of view that was clicked inside a card.
 */
public enum ViewType {
    VIEW,
    IMAGEVIEW,
    TEXTVIEW,
    VIEWGROUP
}
