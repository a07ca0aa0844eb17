/*
 * Gives each dimension name its own integer identifier, with names grouped by prefix such as bar,
 * content, language item, result list, search and window. The values rise by one per line in
 * declaration order, from bar_icon_padding to ysk_window_width, so no two names share a value.
 */
package ru.yandex.speechkit;

/**
 * Each member is a public static final int constant, so Java copies the value into the code that
 * uses it; a changed value reaches that code only when it is rebuilt.
 */
public final class R$dimen {
    public static final int bar_icon_padding = 2131492884;
    public static final int ysk_bar_height = 2131492885;
    public static final int ysk_bar_side_margin = 2131492886;
    public static final int ysk_circle_animation_step = 2131492887;
    public static final int ysk_content_container_margin_top = 2131492888;
    public static final int ysk_content_main_button_height = 2131492889;
    public static final int ysk_content_margin_top = 2131492890;
    public static final int ysk_content_side_padding = 2131492891;
    public static final int ysk_content_text_size = 2131492892;
    public static final int ysk_content_title_margin_top = 2131492893;
    public static final int ysk_default_circle_thin = 2131492894;
    public static final int ysk_default_divider_height = 2131492895;
    public static final int ysk_default_icon_size = 2131492896;
    /**
     * Despite the ratio in its name, this field is an int identifier like its neighbours; no ratio
     * is stored here.
     */
    public static final int ysk_land_top_container_height_ratio = 2131492897;
    public static final int ysk_language_circle_thin = 2131492898;
    public static final int ysk_language_container_height = 2131492899;
    public static final int ysk_language_item_height = 2131492900;
    public static final int ysk_language_item_icon_margin_top = 2131492901;
    public static final int ysk_language_item_icon_padding = 2131492902;
    public static final int ysk_language_item_icon_size = 2131492903;
    public static final int ysk_language_item_margin_top = 2131492904;
    public static final int ysk_language_item_ring_size = 2131492905;
    public static final int ysk_language_item_text_margin_top = 2131492906;
    public static final int ysk_language_item_textsize = 2131492907;
    public static final int ysk_language_item_width = 2131492908;
    public static final int ysk_result_list_row_height = 2131492909;
    public static final int ysk_result_list_row_textsize = 2131492910;
    public static final int ysk_result_title_margin_bottom = 2131492911;
    public static final int ysk_search_animation_size = 2131492912;
    public static final int ysk_search_progress_bar_size = 2131492913;
    /**
     * Like ysk_land_top_container_height_ratio, this holds an identifier rather than a fraction.
     */
    public static final int ysk_top_container_height_ratio = 2131492914;
    /**
     * ysk_up_container_height and its _land variant have separate identifiers; names that differ
     * only by suffix still get distinct values.
     */
    public static final int ysk_up_container_height = 2131492915;
    public static final int ysk_up_container_height_land = 2131492916;
    public static final int ysk_window_height = 2131492917;
    public static final int ysk_window_side_padding = 2131492918;
    public static final int ysk_window_width = 2131492919;
}
