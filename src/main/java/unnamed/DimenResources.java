/*
 * Holds int identifiers named after layout measurements, as public static final fields of a final
 * class without methods. Fields declared with a literal are compile-time constants that javac
 * copies into each class that reads them. Twenty-three fields are blank finals set by the static
 * initializer at the end: twenty-one copy the same-named field of R.dimen and two get literals.
 * Those twenty-three are read from the field at run time, and reading one initializes this class
 * if that has not happened yet.
 */
package unnamed;

/**
 * Only static fields are declared, and no code here creates an instance.
 */
public final class DimenResources {
    /**
     * This is a constant variable, as is every field with a literal here. Callers compiled against
     * it embed 2131492921 themselves, so a new value takes effect in them only after they are
     * recompiled too.
     */
    public static final int abc_action_bar_content_inset_material = 2131492921;
    /**
     * Declaration order follows the names, not the numbers. This field's 2131492872 is lower than
     * the 2131492921 just above it, so an id cannot be computed from its position or from a
     * neighbor.
     */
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
     * The values jump here to 2131493184, well beyond the 2131493043 of the last abc_ field. The
     * numbers therefore do not form one dense range, and each must be referenced through its own
     * field.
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
    public static final int disabled_alpha_material_dark = 2131493205;
    public static final int disabled_alpha_material_light = 2131493206;
    /**
     * First of twenty-three blank finals, each of which must be assigned exactly once in the
     * static block below or the class fails to compile. Unlike the literal fields, none of them
     * can serve as a switch case label or an annotation value. This one gets a literal in that
     * block rather than an R.dimen value.
     */
    public static final int extra_tab_left_right_margin;
    /**
     * Three sets of flowtabs fields follow, named ioslike, searchapp and touchsearch, all copied
     * from R.dimen. The ioslike and touchsearch sets have seven fields each, including a text
     * size, while searchapp has six and no text size.
     */
    public static final int flowtabs_ioslike_height;
    public static final int flowtabs_ioslike_padding_bottom;
    public static final int flowtabs_ioslike_padding_left;
    public static final int flowtabs_ioslike_padding_right;
    public static final int flowtabs_ioslike_padding_top;
    public static final int flowtabs_ioslike_tabspacing;
    public static final int flowtabs_ioslike_text_size;
    public static final int flowtabs_searchapp_height;
    public static final int flowtabs_searchapp_padding_bottom;
    public static final int flowtabs_searchapp_padding_left;
    public static final int flowtabs_searchapp_padding_right;
    public static final int flowtabs_searchapp_padding_top;
    public static final int flowtabs_searchapp_tabspacing;
    /**
     * Set from a literal in the static block rather than from R.dimen, so although it sits among
     * R.dimen copies, its number is fixed in this class.
     */
    public static final int flowtabs_shadow_height;
    public static final int flowtabs_touchsearch_height;
    public static final int flowtabs_touchsearch_padding_bottom;
    public static final int flowtabs_touchsearch_padding_left;
    public static final int flowtabs_touchsearch_padding_right;
    public static final int flowtabs_touchsearch_padding_top;
    public static final int flowtabs_touchsearch_tabspacing;
    public static final int flowtabs_touchsearch_text_size;
    public static final int highlight_alpha_material_colored = 2131493242;
    public static final int highlight_alpha_material_dark = 2131493243;
    public static final int highlight_alpha_material_light = 2131493244;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131493252;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131493253;
    public static final int item_touch_helper_swipe_escape_velocity = 2131493254;
    public static final int notification_large_icon_height = 2131493278;
    public static final int notification_large_icon_width = 2131493279;
    public static final int notification_subtext_size = 2131493280;
    /**
     * From here the ya_search_common_ literals climb one by one from 2131493399 to 2131493416 in
     * step with their names. The only break is the blank final
     * ya_search_common_FlowTabs_textNormal, and no literal in this class uses 2131493403.
     */
    public static final int ya_search_common_ExtPages_listHeaderHeight = 2131493399;
    public static final int ya_search_common_ExtPages_listItemHeight = 2131493400;
    public static final int ya_search_common_ExtPages_paddingWidth = 2131493401;
    public static final int ya_search_common_FlowTabs_marginBottom = 2131493402;
    /**
     * A blank final between literal-initialized neighbors. The static block copies its value from
     * R.dimen, so unlike ya_search_common_FlowTabs_marginBottom just above it, it is not inlined
     * into callers.
     */
    public static final int ya_search_common_FlowTabs_textNormal;
    public static final int ya_search_common_FlowView_activeBorder = 2131493404;
    public static final int ya_search_common_error_container_bottom_margin = 2131493405;
    public static final int ya_search_common_error_container_padding_side = 2131493406;
    public static final int ya_search_common_error_container_top_margin = 2131493407;
    public static final int ya_search_common_error_desc_margin_bottom = 2131493408;
    public static final int ya_search_common_error_desc_text_size = 2131493409;
    public static final int ya_search_common_error_title_margin_bottom = 2131493410;
    public static final int ya_search_common_error_title_text_size = 2131493411;
    public static final int ya_search_common_raised_button_bg_corner = 2131493412;
    public static final int ya_search_common_raised_button_padding_side = 2131493413;
    public static final int ya_search_common_raised_button_padding_top_bottom = 2131493414;
    public static final int ya_search_common_raised_button_text_size = 2131493415;
    public static final int ya_search_common_web_content_separator_height = 2131493416;

    static {
        // Runs once, top to bottom, when the class is initialized, and the JVM publishes the
        // results to all threads that read the fields later. If evaluating any right-hand side
        // throws, the first access fails with ExceptionInInitializerError and every later one with
        // NoClassDefFoundError. extra_tab_left_right_margin holds 2131493216 only once this line
        // has run.
        extra_tab_left_right_margin = 2131493216;
        // This line and the ones that follow copy the field of the same name from R.dimen, so each
        // value here is whatever the matching R.dimen field holds when this block runs.
        flowtabs_ioslike_height = R.dimen.flowtabs_ioslike_height;
        flowtabs_ioslike_padding_bottom = R.dimen.flowtabs_ioslike_padding_bottom;
        flowtabs_ioslike_padding_left = R.dimen.flowtabs_ioslike_padding_left;
        flowtabs_ioslike_padding_right = R.dimen.flowtabs_ioslike_padding_right;
        flowtabs_ioslike_padding_top = R.dimen.flowtabs_ioslike_padding_top;
        flowtabs_ioslike_tabspacing = R.dimen.flowtabs_ioslike_tabspacing;
        flowtabs_ioslike_text_size = R.dimen.flowtabs_ioslike_text_size;
        flowtabs_searchapp_height = R.dimen.flowtabs_searchapp_height;
        flowtabs_searchapp_padding_bottom = R.dimen.flowtabs_searchapp_padding_bottom;
        flowtabs_searchapp_padding_left = R.dimen.flowtabs_searchapp_padding_left;
        flowtabs_searchapp_padding_right = R.dimen.flowtabs_searchapp_padding_right;
        flowtabs_searchapp_padding_top = R.dimen.flowtabs_searchapp_padding_top;
        flowtabs_searchapp_tabspacing = R.dimen.flowtabs_searchapp_tabspacing;
        // The second literal in the block. flowtabs_shadow_height becomes 2131493234 at
        // initialization, but because it is assigned here rather than in its declaration, it is
        // not a compile-time constant.
        flowtabs_shadow_height = 2131493234;
        flowtabs_touchsearch_height = R.dimen.flowtabs_touchsearch_height;
        flowtabs_touchsearch_padding_bottom = R.dimen.flowtabs_touchsearch_padding_bottom;
        flowtabs_touchsearch_padding_left = R.dimen.flowtabs_touchsearch_padding_left;
        flowtabs_touchsearch_padding_right = R.dimen.flowtabs_touchsearch_padding_right;
        flowtabs_touchsearch_padding_top = R.dimen.flowtabs_touchsearch_padding_top;
        flowtabs_touchsearch_tabspacing = R.dimen.flowtabs_touchsearch_tabspacing;
        flowtabs_touchsearch_text_size = R.dimen.flowtabs_touchsearch_text_size;
        // Last assignment. No line reads another field of this class, so reordering is harmless,
        // but deleting a line or assigning a field twice will not compile.
        ya_search_common_FlowTabs_textNormal = R.dimen.ya_search_common_FlowTabs_textNormal;
    }
}
