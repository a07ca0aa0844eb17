/*
 * Holds the integer identifiers of dimension resources as public static final constants, one field
 * per resource. Each is a primitive constant with a literal initializer, so Java inlines the value
 * into every class that reads it. A changed value therefore takes effect only in callers that are
 * recompiled. The class has no methods and no instance fields.
 */
package unnamed;

/**
 * Resource identifiers of the <var>R.dimen</var> class.
 */
public final class DimenRes {
    /**
     * The values in this abc_ group are neither contiguous nor in declaration order, so they
     * cannot be treated as a range or derived from a base id; each field must be read by name.
     */
    public static final int abc_action_bar_content_inset_material = 2131492921;
    public static final int abc_action_bar_default_height_material = 2131492872;
    public static final int abc_action_bar_default_padding_end_material = 2131492922;
    public static final int abc_action_bar_default_padding_start_material = 2131492923;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131492994;
    public static final int abc_action_bar_overflow_padding_end_material = 2131492995;
    public static final int abc_action_bar_overflow_padding_start_material = 2131492996;
    public static final int abc_action_bar_progress_bar_size = 2131492873;
    public static final int abc_action_bar_stacked_max_height = 2131492997;
    public static final int abc_action_bar_stacked_tab_max_width = 2131492998;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131492999;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131493000;
    public static final int abc_action_button_min_height_material = 2131493001;
    public static final int abc_action_button_min_width_material = 2131493002;
    public static final int abc_action_button_min_width_overflow_material = 2131493003;
    public static final int abc_alert_dialog_button_bar_height = 2131492869;
    public static final int abc_button_inset_horizontal_material = 2131493004;
    public static final int abc_button_inset_vertical_material = 2131493005;
    public static final int abc_button_padding_horizontal_material = 2131493006;
    public static final int abc_button_padding_vertical_material = 2131493007;
    public static final int abc_config_prefDialogWidth = 2131492876;
    public static final int abc_control_corner_material = 2131493008;
    public static final int abc_control_inset_material = 2131493009;
    public static final int abc_control_padding_material = 2131493010;
    public static final int abc_dialog_fixed_height_major = 2131492877;
    public static final int abc_dialog_fixed_height_minor = 2131492878;
    public static final int abc_dialog_fixed_width_major = 2131492879;
    public static final int abc_dialog_fixed_width_minor = 2131492880;
    public static final int abc_dialog_list_padding_vertical_material = 2131493011;
    public static final int abc_dialog_min_width_major = 2131492881;
    public static final int abc_dialog_min_width_minor = 2131492882;
    public static final int abc_dialog_padding_material = 2131493012;
    public static final int abc_dialog_padding_top_material = 2131493013;
    public static final int abc_disabled_alpha_material_dark = 2131493014;
    public static final int abc_disabled_alpha_material_light = 2131493015;
    public static final int abc_dropdownitem_icon_width = 2131493016;
    public static final int abc_dropdownitem_text_padding_left = 2131493017;
    public static final int abc_dropdownitem_text_padding_right = 2131493018;
    public static final int abc_edit_text_inset_bottom_material = 2131493019;
    public static final int abc_edit_text_inset_horizontal_material = 2131493020;
    public static final int abc_edit_text_inset_top_material = 2131493021;
    public static final int abc_floating_window_z = 2131493022;
    public static final int abc_list_item_padding_horizontal_material = 2131493023;
    public static final int abc_panel_menu_list_width = 2131493024;
    public static final int abc_search_view_preferred_width = 2131493025;
    public static final int abc_search_view_text_min_width = 2131492883;
    public static final int abc_seekbar_track_background_height_material = 2131493026;
    public static final int abc_seekbar_track_progress_height_material = 2131493027;
    public static final int abc_select_dialog_padding_start_material = 2131493028;
    public static final int abc_switch_padding = 2131492973;
    public static final int abc_text_size_body_1_material = 2131493029;
    public static final int abc_text_size_body_2_material = 2131493030;
    public static final int abc_text_size_button_material = 2131493031;
    public static final int abc_text_size_caption_material = 2131493032;
    public static final int abc_text_size_display_1_material = 2131493033;
    public static final int abc_text_size_display_2_material = 2131493034;
    public static final int abc_text_size_display_3_material = 2131493035;
    public static final int abc_text_size_display_4_material = 2131493036;
    public static final int abc_text_size_headline_material = 2131493037;
    public static final int abc_text_size_large_material = 2131493038;
    public static final int abc_text_size_medium_material = 2131493039;
    public static final int abc_text_size_menu_material = 2131493040;
    public static final int abc_text_size_small_material = 2131493041;
    public static final int abc_text_size_subhead_material = 2131493042;
    public static final int abc_text_size_subtitle_material_toolbar = 2131492874;
    public static final int abc_text_size_title_material = 2131493043;
    public static final int abc_text_size_title_material_toolbar = 2131492875;
    /**
     * The design_ group is out of order in the same way, so no id here can be computed from a
     * neighbour's.
     */
    public static final int design_appbar_elevation = 2131493184;
    public static final int design_bottom_sheet_modal_elevation = 2131493185;
    public static final int design_bottom_sheet_modal_peek_height = 2131493186;
    public static final int design_fab_border_width = 2131493187;
    public static final int design_fab_elevation = 2131493188;
    public static final int design_fab_image_size = 2131493189;
    public static final int design_fab_size_mini = 2131493190;
    public static final int design_fab_size_normal = 2131493191;
    public static final int design_fab_translation_z_pressed = 2131493192;
    public static final int design_navigation_elevation = 2131493193;
    public static final int design_navigation_icon_padding = 2131493194;
    public static final int design_navigation_icon_size = 2131493195;
    public static final int design_navigation_max_width = 2131492933;
    public static final int design_navigation_padding_bottom = 2131493196;
    public static final int design_navigation_separator_vertical_padding = 2131493197;
    public static final int design_snackbar_action_inline_max_width = 2131492934;
    public static final int design_snackbar_background_corner_radius = 2131492935;
    public static final int design_snackbar_elevation = 2131493198;
    public static final int design_snackbar_extra_spacing_horizontal = 2131492936;
    public static final int design_snackbar_max_width = 2131492937;
    public static final int design_snackbar_min_width = 2131492938;
    public static final int design_snackbar_padding_horizontal = 2131493199;
    public static final int design_snackbar_padding_vertical = 2131493200;
    public static final int design_snackbar_padding_vertical_2lines = 2131492939;
    public static final int design_snackbar_text_size = 2131493201;
    public static final int design_tab_max_width = 2131493202;
    public static final int design_tab_scrollable_min_width = 2131492940;
    public static final int design_tab_text_size = 2131493203;
    public static final int design_tab_text_size_2line = 2131493204;
    /**
     * Fields are sorted by name, not by value; adding a constant means placing it by name and
     * giving it its own literal.
     */
    public static final int disabled_alpha_material_dark = 2131493205;
    public static final int disabled_alpha_material_light = 2131493206;
    public static final int highlight_alpha_material_colored = 2131493242;
    public static final int highlight_alpha_material_dark = 2131493243;
    public static final int highlight_alpha_material_light = 2131493244;
    /**
     * Each constant is a plain int, so it can be passed wherever a resource id int is expected,
     * such as Resources.getDimensionPixelSize.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131493252;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131493253;
    public static final int item_touch_helper_swipe_escape_velocity = 2131493254;
    /**
     * The notification_ entries close the list; fields further up are not affected by the order
     * here.
     */
    public static final int notification_large_icon_height = 2131493278;
    public static final int notification_large_icon_width = 2131493279;
    public static final int notification_subtext_size = 2131493280;
}
