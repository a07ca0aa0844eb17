/*
 * Assigns an integer identifier to each drawable name, covering the ysk_ic_ icons, backgrounds,
 * selectors, a divider and a gradient. The values increase by one per line in declaration order,
 * so every name is distinct.
 */
package ru.yandex.speechkit;

public final class R$drawable {
    public static final int ysk_background_pressed = 2130837840;
    public static final int ysk_background_selector = 2130837841;
    public static final int ysk_horizontal_divider = 2130837842;
    public static final int ysk_ic_close = 2130837843;
    public static final int ysk_ic_english = 2130837844;
    public static final int ysk_ic_error = 2130837845;
    public static final int ysk_ic_info = 2130837846;
    public static final int ysk_ic_launcher = 2130837847;
    public static final int ysk_ic_megafon = 2130837848;
    public static final int ysk_ic_mic = 2130837849;
    public static final int ysk_ic_repeat = 2130837850;
    public static final int ysk_ic_russia = 2130837851;
    public static final int ysk_ic_turkey = 2130837852;
    public static final int ysk_ic_ukraine = 2130837853;
    /**
     * This entry and ysk_background_selector both end in _selector, but here they are only plain
     * int identifiers.
     */
    public static final int ysk_language_title_selector = 2130837854;
    public static final int ysk_selected_language_background = 2130837855;
    public static final int ysk_white_gradient = 2130837856;
}
