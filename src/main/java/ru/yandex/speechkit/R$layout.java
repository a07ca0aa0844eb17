/*
 * Integer identifiers for layouts: one activity, three fragments (default, result and search),
 * several ysk_layout_ pieces and a result-list row.
 */
package ru.yandex.speechkit;

/**
 * The values increase by one per line in declaration order, so every layout name has its own
 * identifier.
 */
public final class R$layout {
    public static final int ysk_activity_main = 2130968793;
    public static final int ysk_fragment_default = 2130968794;
    public static final int ysk_fragment_result = 2130968795;
    public static final int ysk_fragment_search = 2130968796;
    public static final int ysk_layout_bar = 2130968797;
    public static final int ysk_layout_icon_content = 2130968798;
    public static final int ysk_layout_language_item = 2130968799;
    public static final int ysk_layout_main_button = 2130968800;
    public static final int ysk_layout_result_header = 2130968801;
    public static final int ysk_layout_search_content = 2130968802;
    public static final int ysk_layout_window_title = 2130968803;
    public static final int ysk_row_result_list = 2130968804;
}
